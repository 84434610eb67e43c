// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeCopyCandidateList implements Serializable {
    private ReturnCode returnCode;
    private VolumeCopyCandidate[] volumeCopyCandidate;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public VolumeCopyCandidate[] getVolumeCopyCandidate() {
        return volumeCopyCandidate;
    }

    public void setVolumeCopyCandidate(VolumeCopyCandidate[] volumeCopyCandidate) {
        this.volumeCopyCandidate = volumeCopyCandidate;
    }
}
