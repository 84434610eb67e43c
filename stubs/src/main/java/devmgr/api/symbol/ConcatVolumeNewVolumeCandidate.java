// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ConcatVolumeNewVolumeCandidate implements Serializable {
    private VolumeCandidate memberCandidate;
    private long memberCapacity;
    private String memberVolumeLabel;
    private String memberVolumeGroupLabel;

    public VolumeCandidate getMemberCandidate() {
        return memberCandidate;
    }

    public void setMemberCandidate(VolumeCandidate memberCandidate) {
        this.memberCandidate = memberCandidate;
    }

    public long getMemberCapacity() {
        return memberCapacity;
    }

    public void setMemberCapacity(long memberCapacity) {
        this.memberCapacity = memberCapacity;
    }

    public String getMemberVolumeLabel() {
        return memberVolumeLabel;
    }

    public void setMemberVolumeLabel(String memberVolumeLabel) {
        this.memberVolumeLabel = memberVolumeLabel;
    }

    public String getMemberVolumeGroupLabel() {
        return memberVolumeGroupLabel;
    }

    public void setMemberVolumeGroupLabel(String memberVolumeGroupLabel) {
        this.memberVolumeGroupLabel = memberVolumeGroupLabel;
    }
}
