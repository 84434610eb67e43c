// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupAddSecondaryMemberDescriptor implements Serializable {
    private String incompleteMemberRef;
    private String localVolume;
    private ConcatVolumeCreationDescriptor repositoryCandidate;

    public String getIncompleteMemberRef() {
        return incompleteMemberRef;
    }

    public void setIncompleteMemberRef(String incompleteMemberRef) {
        this.incompleteMemberRef = incompleteMemberRef;
    }

    public String getLocalVolume() {
        return localVolume;
    }

    public void setLocalVolume(String localVolume) {
        this.localVolume = localVolume;
    }

    public ConcatVolumeCreationDescriptor getRepositoryCandidate() {
        return repositoryCandidate;
    }

    public void setRepositoryCandidate(ConcatVolumeCreationDescriptor repositoryCandidate) {
        this.repositoryCandidate = repositoryCandidate;
    }
}
