// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DiskPoolData implements Serializable {
    private long allocGranularity;

    public long getAllocGranularity() {
        return allocGranularity;
    }

    public void setAllocGranularity(long allocGranularity) {
        this.allocGranularity = allocGranularity;
    }
}
