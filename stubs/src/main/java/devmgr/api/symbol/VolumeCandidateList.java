// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeCandidateList implements Serializable {
    private ReturnCode returnCode;
    private VolumeCandidate[] volumeCandidate;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public VolumeCandidate[] getVolumeCandidate() {
        return volumeCandidate;
    }

    public void setVolumeCandidate(VolumeCandidate[] volumeCandidate) {
        this.volumeCandidate = volumeCandidate;
    }
}
