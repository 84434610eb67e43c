// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ConcatDefaultAttributes implements Serializable {
    private long concatVolumeMemberCapacityAlignmentSizeInBytes;

    public long getConcatVolumeMemberCapacityAlignmentSizeInBytes() {
        return concatVolumeMemberCapacityAlignmentSizeInBytes;
    }

    public void setConcatVolumeMemberCapacityAlignmentSizeInBytes(long concatVolumeMemberCapacityAlignmentSizeInBytes) {
        this.concatVolumeMemberCapacityAlignmentSizeInBytes = concatVolumeMemberCapacityAlignmentSizeInBytes;
    }
}
