// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MirrorVolumeCandidate implements Serializable {
    private String remoteVolWWN;

    public String getRemoteVolWWN() {
        return remoteVolWWN;
    }

    public void setRemoteVolWWN(String remoteVolWWN) {
        this.remoteVolWWN = remoteVolWWN;
    }
}
