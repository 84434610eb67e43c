// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"chap=chapSecret"})
public class AuthMethodTypeData implements Serializable {
    private AuthenticationMethod authMethod;
    private EncryptedPassword[] chapSecret;

    public AuthenticationMethod getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(AuthenticationMethod authMethod) {
        this.authMethod = authMethod;
    }

    public EncryptedPassword[] getChapSecret() {
        return chapSecret;
    }

    public void setChapSecret(EncryptedPassword[] chapSecret) {
        this.chapSecret = chapSecret;
    }
}
