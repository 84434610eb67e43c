// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ConcatVolumeCreationDescriptor implements Serializable {
    private ConcatVolumeCandidate candidate;
    private VolumeMediaScanParams mediaScanParams;

    public ConcatVolumeCandidate getCandidate() {
        return candidate;
    }

    public void setCandidate(ConcatVolumeCandidate candidate) {
        this.candidate = candidate;
    }

    public VolumeMediaScanParams getMediaScanParams() {
        return mediaScanParams;
    }

    public void setMediaScanParams(VolumeMediaScanParams mediaScanParams) {
        this.mediaScanParams = mediaScanParams;
    }
}
