// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RemoteVolume implements Serializable {
    private String remoteVolRef;
    private String worldWideName;
    private SAIdentifier remoteArrayId;
    private String remoteVolWWN;

    public String getRemoteVolRef() {
        return remoteVolRef;
    }

    public void setRemoteVolRef(String remoteVolRef) {
        this.remoteVolRef = remoteVolRef;
    }

    public String getWorldWideName() {
        return worldWideName;
    }

    public void setWorldWideName(String worldWideName) {
        this.worldWideName = worldWideName;
    }

    public SAIdentifier getRemoteArrayId() {
        return remoteArrayId;
    }

    public void setRemoteArrayId(SAIdentifier remoteArrayId) {
        this.remoteArrayId = remoteArrayId;
    }

    public String getRemoteVolWWN() {
        return remoteVolWWN;
    }

    public void setRemoteVolWWN(String remoteVolWWN) {
        this.remoteVolWWN = remoteVolWWN;
    }
}
