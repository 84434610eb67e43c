// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITViewRepositoryCreationDescriptor implements Serializable {
    private PITViewAccessMode accessMode;
    private ConcatVolumeCreationDescriptor repositoryCandidate;

    public PITViewAccessMode getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(PITViewAccessMode accessMode) {
        this.accessMode = accessMode;
    }

    public ConcatVolumeCreationDescriptor getRepositoryCandidate() {
        return repositoryCandidate;
    }

    public void setRepositoryCandidate(ConcatVolumeCreationDescriptor repositoryCandidate) {
        this.repositoryCandidate = repositoryCandidate;
    }
}
