// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITGroupCreationDescriptor implements Serializable {
    private String baseVolume;
    private String pitGroupLabel;
    private PITRepositoryFullPolicy repFullPolicy;
    private int fullWarnThreshold;
    private int autoDeleteLimit;
    private RollbackPriority rollbackPriority;
    private ConcatVolumeCreationDescriptor repositoryCandidate;
    private OptionalScheduleCreationDescriptor pitSchedule;

    public String getBaseVolume() {
        return baseVolume;
    }

    public void setBaseVolume(String baseVolume) {
        this.baseVolume = baseVolume;
    }

    public String getPitGroupLabel() {
        return pitGroupLabel;
    }

    public void setPitGroupLabel(String pitGroupLabel) {
        this.pitGroupLabel = pitGroupLabel;
    }

    public PITRepositoryFullPolicy getRepFullPolicy() {
        return repFullPolicy;
    }

    public void setRepFullPolicy(PITRepositoryFullPolicy repFullPolicy) {
        this.repFullPolicy = repFullPolicy;
    }

    public int getFullWarnThreshold() {
        return fullWarnThreshold;
    }

    public void setFullWarnThreshold(int fullWarnThreshold) {
        this.fullWarnThreshold = fullWarnThreshold;
    }

    public int getAutoDeleteLimit() {
        return autoDeleteLimit;
    }

    public void setAutoDeleteLimit(int autoDeleteLimit) {
        this.autoDeleteLimit = autoDeleteLimit;
    }

    public RollbackPriority getRollbackPriority() {
        return rollbackPriority;
    }

    public void setRollbackPriority(RollbackPriority rollbackPriority) {
        this.rollbackPriority = rollbackPriority;
    }

    public ConcatVolumeCreationDescriptor getRepositoryCandidate() {
        return repositoryCandidate;
    }

    public void setRepositoryCandidate(ConcatVolumeCreationDescriptor repositoryCandidate) {
        this.repositoryCandidate = repositoryCandidate;
    }

    public OptionalScheduleCreationDescriptor getPitSchedule() {
        return pitSchedule;
    }

    public void setPitSchedule(OptionalScheduleCreationDescriptor pitSchedule) {
        this.pitSchedule = pitSchedule;
    }
}
