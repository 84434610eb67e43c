// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupAddPrimaryMemberDescriptor implements Serializable {
    private String groupRef;
    private String localVolume;
    private ConcatVolumeCreationDescriptor repositoryCandidate;
    private RemoteArrayAuthenticator remotePassword;

    public String getGroupRef() {
        return groupRef;
    }

    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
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

    public RemoteArrayAuthenticator getRemotePassword() {
        return remotePassword;
    }

    public void setRemotePassword(RemoteArrayAuthenticator remotePassword) {
        this.remotePassword = remotePassword;
    }
}
