// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ConcatVolumeExpansionDescriptor implements Serializable {
    private String concatVol;
    private ConcatVolumeCandidate expandCandidate;

    public String getConcatVol() {
        return concatVol;
    }

    public void setConcatVol(String concatVol) {
        this.concatVol = concatVol;
    }

    public ConcatVolumeCandidate getExpandCandidate() {
        return expandCandidate;
    }

    public void setExpandCandidate(ConcatVolumeCandidate expandCandidate) {
        this.expandCandidate = expandCandidate;
    }
}
