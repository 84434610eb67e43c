// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MelExtent implements Serializable {
    private long startingSeqNum;
    private long endingSeqNum;

    public long getStartingSeqNum() {
        return startingSeqNum;
    }

    public void setStartingSeqNum(long startingSeqNum) {
        this.startingSeqNum = startingSeqNum;
    }

    public long getEndingSeqNum() {
        return endingSeqNum;
    }

    public void setEndingSeqNum(long endingSeqNum) {
        this.endingSeqNum = endingSeqNum;
    }
}
