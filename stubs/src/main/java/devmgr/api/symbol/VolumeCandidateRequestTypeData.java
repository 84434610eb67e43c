// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"diskPool=diskPoolVolumeCandidateRequestData"})
public class VolumeCandidateRequestTypeData implements Serializable {
    private VolumeGroupType type;
    private DiskPoolVolumeCandidateRequestData diskPoolVolumeCandidateRequestData;

    public VolumeGroupType getType() {
        return type;
    }

    public void setType(VolumeGroupType type) {
        this.type = type;
    }

    public DiskPoolVolumeCandidateRequestData getDiskPoolVolumeCandidateRequestData() {
        return diskPoolVolumeCandidateRequestData;
    }

    public void setDiskPoolVolumeCandidateRequestData(DiskPoolVolumeCandidateRequestData diskPoolVolumeCandidateRequestData) {
        this.diskPoolVolumeCandidateRequestData = diskPoolVolumeCandidateRequestData;
    }
}
