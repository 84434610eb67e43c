// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class HostPortTypeUpdateDescriptor implements Serializable {
    private String hostPortRef;
    private int hostPortTypeIndex;

    public String getHostPortRef() {
        return hostPortRef;
    }

    public void setHostPortRef(String hostPortRef) {
        this.hostPortRef = hostPortRef;
    }

    public int getHostPortTypeIndex() {
        return hostPortTypeIndex;
    }

    public void setHostPortTypeIndex(int hostPortTypeIndex) {
        this.hostPortTypeIndex = hostPortTypeIndex;
    }
}
