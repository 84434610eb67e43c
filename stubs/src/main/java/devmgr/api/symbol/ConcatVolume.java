// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.Identifiable;

import java.io.Serializable;

public class ConcatVolume implements Identifiable, Serializable {
    private String concatVolRef;
    private String[] memberRef;
    private VolumeMediaScanParams mediaScanParams;
    private String baseObjectId;
    private long aggregateCapacity;

    public String getConcatVolRef() {
        return concatVolRef;
    }

    public void setConcatVolRef(String concatVolRef) {
        this.concatVolRef = concatVolRef;
    }

    public String[] getMemberRef() {
        return memberRef;
    }

    public void setMemberRef(String[] memberRef) {
        this.memberRef = memberRef;
    }

    public VolumeMediaScanParams getMediaScanParams() {
        return mediaScanParams;
    }

    public void setMediaScanParams(VolumeMediaScanParams mediaScanParams) {
        this.mediaScanParams = mediaScanParams;
    }

    @Override
    public String getId() {
        return concatVolRef;
    }

    public String getBaseObjectId() {
        return baseObjectId;
    }

    public void setBaseObjectId(String baseObjectId) {
        this.baseObjectId = baseObjectId;
    }

    public long getAggregateCapacity() {
        return aggregateCapacity;
    }

    public void setAggregateCapacity(long aggregateCapacity) {
        this.aggregateCapacity = aggregateCapacity;
    }
}
