// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RemoteArray implements Serializable {
    private SAIdentifier saId;
    private String[] remoteTargets;

    public SAIdentifier getSaId() {
        return saId;
    }

    public void setSaId(SAIdentifier saId) {
        this.saId = saId;
    }

    public String[] getRemoteTargets() {
        return remoteTargets;
    }

    public void setRemoteTargets(String[] remoteTargets) {
        this.remoteTargets = remoteTargets;
    }
}
