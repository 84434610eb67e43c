// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"newVol=newVolCandidate", "existingVols=existVolCandidate", "expansion=expansionDescriptor"})
public class ConcatVolumeCandidate implements Serializable {
    private ConcatVolumeCandidateType candType;
    private ConcatVolumeNewVolumeCandidate newVolCandidate;
    private ConcatVolumeExistingVolumeCandidate existVolCandidate;
    private ConcatVolumeDirectExpansionDescriptor expansionDescriptor;

    public ConcatVolumeCandidateType getCandType() {
        return candType;
    }

    public void setCandType(ConcatVolumeCandidateType candType) {
        this.candType = candType;
    }

    public ConcatVolumeNewVolumeCandidate getNewVolCandidate() {
        return newVolCandidate;
    }

    public void setNewVolCandidate(ConcatVolumeNewVolumeCandidate newVolCandidate) {
        this.newVolCandidate = newVolCandidate;
    }

    public ConcatVolumeExistingVolumeCandidate getExistVolCandidate() {
        return existVolCandidate;
    }

    public void setExistVolCandidate(ConcatVolumeExistingVolumeCandidate existVolCandidate) {
        this.existVolCandidate = existVolCandidate;
    }

    public ConcatVolumeDirectExpansionDescriptor getExpansionDescriptor() {
        return expansionDescriptor;
    }

    public void setExpansionDescriptor(ConcatVolumeDirectExpansionDescriptor expansionDescriptor) {
        this.expansionDescriptor = expansionDescriptor;
    }
}
