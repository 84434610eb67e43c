// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeUsageHint implements Serializable {
    private VolumeUsage usageHint;
    private int segmentSize;

    public VolumeUsage getUsageHint() {
        return usageHint;
    }

    public void setUsageHint(VolumeUsage usageHint) {
        this.usageHint = usageHint;
    }

    public int getSegmentSize() {
        return segmentSize;
    }

    public void setSegmentSize(int segmentSize) {
        this.segmentSize = segmentSize;
    }
}
