// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DiskPoolCreationDescriptor implements Serializable {
    private String label;
    private VolumeCandidate candidate;
    private DiskPoolOperationPriority backgroundOperationPriority;
    private DiskPoolOperationPriority criticalReconstructPriority;
    private DiskPoolOperationPriority degradedReconstructPriority;
    private int poolUtilizationWarningThreshold;
    private int poolUtilizationCriticalThreshold;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public VolumeCandidate getCandidate() {
        return candidate;
    }

    public void setCandidate(VolumeCandidate candidate) {
        this.candidate = candidate;
    }

    public DiskPoolOperationPriority getBackgroundOperationPriority() {
        return backgroundOperationPriority;
    }

    public void setBackgroundOperationPriority(DiskPoolOperationPriority backgroundOperationPriority) {
        this.backgroundOperationPriority = backgroundOperationPriority;
    }

    public DiskPoolOperationPriority getCriticalReconstructPriority() {
        return criticalReconstructPriority;
    }

    public void setCriticalReconstructPriority(DiskPoolOperationPriority criticalReconstructPriority) {
        this.criticalReconstructPriority = criticalReconstructPriority;
    }

    public DiskPoolOperationPriority getDegradedReconstructPriority() {
        return degradedReconstructPriority;
    }

    public void setDegradedReconstructPriority(DiskPoolOperationPriority degradedReconstructPriority) {
        this.degradedReconstructPriority = degradedReconstructPriority;
    }

    public int getPoolUtilizationWarningThreshold() {
        return poolUtilizationWarningThreshold;
    }

    public void setPoolUtilizationWarningThreshold(int poolUtilizationWarningThreshold) {
        this.poolUtilizationWarningThreshold = poolUtilizationWarningThreshold;
    }

    public int getPoolUtilizationCriticalThreshold() {
        return poolUtilizationCriticalThreshold;
    }

    public void setPoolUtilizationCriticalThreshold(int poolUtilizationCriticalThreshold) {
        this.poolUtilizationCriticalThreshold = poolUtilizationCriticalThreshold;
    }
}
