// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"manual=driveRefList"})
public class CandidateSelectionTypeData implements Serializable {
    private CandidateSelectionType candidateSelectionType;
    private DriveRefList driveRefList;

    public CandidateSelectionType getCandidateSelectionType() {
        return candidateSelectionType;
    }

    public void setCandidateSelectionType(CandidateSelectionType candidateSelectionType) {
        this.candidateSelectionType = candidateSelectionType;
    }

    public DriveRefList getDriveRefList() {
        return driveRefList;
    }

    public void setDriveRefList(DriveRefList driveRefList) {
        this.driveRefList = driveRefList;
    }
}
