// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.Identifiable;

import java.io.Serializable;

public class Host implements Serializable, Identifiable {
    private String hostRef;
    private String label;
    private String clusterRef;
    private int hostTypeIndex;

    public String getHostRef() {
        return hostRef;
    }

    public void setHostRef(String hostRef) {
        this.hostRef = hostRef;
    }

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

    @Override
    public String getId() {
        return hostRef;
    }

    public int getHostTypeIndex() {
        return hostTypeIndex;
    }

    public void setHostTypeIndex(int hostTypeIndex) {
        this.hostTypeIndex = hostTypeIndex;
    }
}
