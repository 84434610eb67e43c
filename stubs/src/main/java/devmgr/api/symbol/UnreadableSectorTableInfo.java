// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class UnreadableSectorTableInfo implements Serializable {
    private ReturnCode returnCode;
    private int maxLimit;
    private UnreadableSectorEntry[] unreadableSectors;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public UnreadableSectorEntry[] getUnreadableSectors() {
        return unreadableSectors;
    }

    public void setUnreadableSectors(UnreadableSectorEntry[] unreadableSectors) {
        this.unreadableSectors = unreadableSectors;
    }
}
