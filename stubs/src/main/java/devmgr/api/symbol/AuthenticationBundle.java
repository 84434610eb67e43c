// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AuthenticationBundle implements Serializable {
    private AuthMethodTypeData[] authMethodData;

    public AuthMethodTypeData[] getAuthMethodData() {
        return authMethodData;
    }

    public void setAuthMethodData(AuthMethodTypeData[] authMethodData) {
        this.authMethodData = authMethodData;
    }
}
