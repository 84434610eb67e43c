// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RemoteTarget implements Serializable {
    private String remoteRef;
    private ScsiNodeName nodeName;

    public String getRemoteRef() {
        return remoteRef;
    }

    public void setRemoteRef(String remoteRef) {
        this.remoteRef = remoteRef;
    }

    public ScsiNodeName getNodeName() {
        return nodeName;
    }

    public void setNodeName(ScsiNodeName nodeName) {
        this.nodeName = nodeName;
    }
}
