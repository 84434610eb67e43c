// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ExpansionCandidatesReturned implements Serializable {
    private ReturnCode returnCode;
    private VolumeGroupExpansionCandidate[] candidates;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public VolumeGroupExpansionCandidate[] getCandidates() {
        return candidates;
    }

    public void setCandidates(VolumeGroupExpansionCandidate[] candidates) {
        this.candidates = candidates;
    }
}
