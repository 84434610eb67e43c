// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SnapshotCreationDescriptor implements Serializable {
    private String baseVolume;
    private String snapshotLabel;
    private String repositoryLabel;
    private String volumeGroupLabel;
    private VolumeCandidate candidate;
    private long repositoryCapacity;
    private RepositoryFullPolicy repFullPolicy;
    private int warnThreshold;
    private boolean createInStoppedState;
    private OptionalScheduleCreationDescriptor snapshotSchedule;

    public String getBaseVolume() {
        return baseVolume;
    }

    public void setBaseVolume(String baseVolume) {
        this.baseVolume = baseVolume;
    }

    public String getSnapshotLabel() {
        return snapshotLabel;
    }

    public void setSnapshotLabel(String snapshotLabel) {
        this.snapshotLabel = snapshotLabel;
    }

    public String getRepositoryLabel() {
        return repositoryLabel;
    }

    public void setRepositoryLabel(String repositoryLabel) {
        this.repositoryLabel = repositoryLabel;
    }

    public String getVolumeGroupLabel() {
        return volumeGroupLabel;
    }

    public void setVolumeGroupLabel(String volumeGroupLabel) {
        this.volumeGroupLabel = volumeGroupLabel;
    }

    public VolumeCandidate getCandidate() {
        return candidate;
    }

    public void setCandidate(VolumeCandidate candidate) {
        this.candidate = candidate;
    }

    public long getRepositoryCapacity() {
        return repositoryCapacity;
    }

    public void setRepositoryCapacity(long repositoryCapacity) {
        this.repositoryCapacity = repositoryCapacity;
    }

    public RepositoryFullPolicy getRepFullPolicy() {
        return repFullPolicy;
    }

    public void setRepFullPolicy(RepositoryFullPolicy repFullPolicy) {
        this.repFullPolicy = repFullPolicy;
    }

    public int getWarnThreshold() {
        return warnThreshold;
    }

    public void setWarnThreshold(int warnThreshold) {
        this.warnThreshold = warnThreshold;
    }

    public boolean isCreateInStoppedState() {
        return createInStoppedState;
    }

    public void setCreateInStoppedState(boolean createInStoppedState) {
        this.createInStoppedState = createInStoppedState;
    }

    public OptionalScheduleCreationDescriptor getSnapshotSchedule() {
        return snapshotSchedule;
    }

    public void setSnapshotSchedule(OptionalScheduleCreationDescriptor snapshotSchedule) {
        this.snapshotSchedule = snapshotSchedule;
    }
}
