// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupMemberRefList implements Serializable {
    private String[] mirrorRef;

    public String[] getMirrorRef() {
        return mirrorRef;
    }

    public void setMirrorRef(String[] mirrorRef) {
        this.mirrorRef = mirrorRef;
    }
}
