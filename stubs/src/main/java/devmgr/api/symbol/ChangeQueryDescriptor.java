// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ChangeQueryDescriptor implements Serializable {
    private ChangeState lastKnown;
    private int maxWait;

    public ChangeState getLastKnown() {
        return lastKnown;
    }

    public void setLastKnown(ChangeState lastKnown) {
        this.lastKnown = lastKnown;
    }

    public int getMaxWait() {
        return maxWait;
    }

    public void setMaxWait(int maxWait) {
        this.maxWait = maxWait;
    }
}
