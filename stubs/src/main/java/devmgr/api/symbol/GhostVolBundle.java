// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class GhostVolBundle implements Serializable {
    private GhostVolume[] ghostVol;

    public GhostVolume[] getGhostVol() {
        return ghostVol;
    }

    public void setGhostVol(GhostVolume[] ghostVol) {
        this.ghostVol = ghostVol;
    }
}
