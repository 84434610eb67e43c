// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class TargetChangeableProperties implements Serializable {
    private ScsiAlias[] alias;
    private AuthenticationBundle[] configuredAuthMethods;

    public ScsiAlias[] getAlias() {
        return alias;
    }

    public void setAlias(ScsiAlias[] alias) {
        this.alias = alias;
    }

    public AuthenticationBundle[] getConfiguredAuthMethods() {
        return configuredAuthMethods;
    }

    public void setConfiguredAuthMethods(AuthenticationBundle[] configuredAuthMethods) {
        this.configuredAuthMethods = configuredAuthMethods;
    }
}
