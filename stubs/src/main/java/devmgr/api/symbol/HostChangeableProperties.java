// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class HostChangeableProperties implements Serializable {
    private String[] label;
    private String[] clusterRef;
    private int[] hostTypeIndex;

    public String[] getLabel() {
        return label;
    }

    public void setLabel(String[] label) {
        this.label = label;
    }

    public String[] getClusterRef() {
        return clusterRef;
    }

    public void setClusterRef(String[] clusterRef) {
        this.clusterRef = clusterRef;
    }

    public int[] getHostTypeIndex() {
        return hostTypeIndex;
    }

    public void setHostTypeIndex(int[] hostTypeIndex) {
        this.hostTypeIndex = hostTypeIndex;
    }
}
