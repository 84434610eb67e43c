// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class InitiatorChangeableProperties implements Serializable {
    private String[] label;
    private ScsiNodeName[] nodeName;
    private String[] hostRef;
    private AuthenticationBundle[] configuredAuthMethods;

    public String[] getLabel() {
        return label;
    }

    public void setLabel(String[] label) {
        this.label = label;
    }

    public ScsiNodeName[] getNodeName() {
        return nodeName;
    }

    public void setNodeName(ScsiNodeName[] nodeName) {
        this.nodeName = nodeName;
    }

    public String[] getHostRef() {
        return hostRef;
    }

    public void setHostRef(String[] hostRef) {
        this.hostRef = hostRef;
    }

    public AuthenticationBundle[] getConfiguredAuthMethods() {
        return configuredAuthMethods;
    }

    public void setConfiguredAuthMethods(AuthenticationBundle[] configuredAuthMethods) {
        this.configuredAuthMethods = configuredAuthMethods;
    }
}
