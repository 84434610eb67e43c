// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class HostCreationDescriptor implements Serializable {
    private String label;
    private String clusterRef;
    private HostChangeableProperties settings;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getClusterRef() {
        return clusterRef;
    }

    public void setClusterRef(String clusterRef) {
        this.clusterRef = clusterRef;
    }

    public HostChangeableProperties getSettings() {
        return settings;
    }

    public void setSettings(HostChangeableProperties settings) {
        this.settings = settings;
    }
}
