// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ConcatVolumeExistingVolumeCandidate implements Serializable {
    private ConcatVolumeMemberRefType refType;
    private String[] memberLabel;
    private String[] memberVolumeRef;

    public ConcatVolumeMemberRefType getRefType() {
        return refType;
    }

    public void setRefType(ConcatVolumeMemberRefType refType) {
        this.refType = refType;
    }

    public String[] getMemberLabel() {
        return memberLabel;
    }

    public void setMemberLabel(String[] memberLabel) {
        this.memberLabel = memberLabel;
    }

    public String[] getMemberVolumeRef() {
        return memberVolumeRef;
    }

    public void setMemberVolumeRef(String[] memberVolumeRef) {
        this.memberVolumeRef = memberVolumeRef;
    }
}
