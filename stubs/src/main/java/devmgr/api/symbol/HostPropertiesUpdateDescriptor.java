// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class HostPropertiesUpdateDescriptor implements Serializable {
    private String hostRef;
    private HostChangeableProperties settings;

    public String getHostRef() {
        return hostRef;
    }

    public void setHostRef(String hostRef) {
        this.hostRef = hostRef;
    }

    public HostChangeableProperties getSettings() {
        return settings;
    }

    public void setSettings(HostChangeableProperties settings) {
        this.settings = settings;
    }
}
