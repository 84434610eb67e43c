// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ScsiRemoteConnectionsReturned implements Serializable {
    private ReturnCode returnCode;
    private ScsiRemoteConnection[] remoteConnections;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ScsiRemoteConnection[] getRemoteConnections() {
        return remoteConnections;
    }

    public void setRemoteConnections(ScsiRemoteConnection[] remoteConnections) {
        this.remoteConnections = remoteConnections;
    }
}
