// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class InitiatorPropertiesUpdateDescriptor implements Serializable {
    private String initiatorRef;
    private InitiatorChangeableProperties settings;

    public String getInitiatorRef() {
        return initiatorRef;
    }

    public void setInitiatorRef(String initiatorRef) {
        this.initiatorRef = initiatorRef;
    }

    public InitiatorChangeableProperties getSettings() {
        return settings;
    }

    public void setSettings(InitiatorChangeableProperties settings) {
        this.settings = settings;
    }
}
