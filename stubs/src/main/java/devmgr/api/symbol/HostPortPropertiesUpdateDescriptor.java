// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class HostPortPropertiesUpdateDescriptor implements Serializable {
    private String hostPortRef;
    private HostPortMutableProperties settings;

    public String getHostPortRef() {
        return hostPortRef;
    }

    public void setHostPortRef(String hostPortRef) {
        this.hostPortRef = hostPortRef;
    }

    public HostPortMutableProperties getSettings() {
        return settings;
    }

    public void setSettings(HostPortMutableProperties settings) {
        this.settings = settings;
    }
}
