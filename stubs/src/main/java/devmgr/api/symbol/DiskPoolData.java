// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DiskPoolData implements Serializable {
    private long allocGranularity;
    private int reconstructionReservedDriveCount;
    private int poolUtilizationWarningThreshold;
    private int poolUtilizationCriticalThreshold;
    private DiskPoolOperationPriority backgroundOperationPriority;
    private DiskPoolOperationPriority degradedReconstructPriority;
    private DiskPoolOperationPriority criticalReconstructPriority;

    public long getAllocGranularity() {
        return allocGranularity;
    }

    public void setAllocGranularity(long allocGranularity) {
        this.allocGranularity = allocGranularity;
    }

    public int getReconstructionReservedDriveCount() {
        return reconstructionReservedDriveCount;
    }

    public void setReconstructionReservedDriveCount(int reconstructionReservedDriveCount) {
        this.reconstructionReservedDriveCount = reconstructionReservedDriveCount;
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

    public DiskPoolOperationPriority getBackgroundOperationPriority() {
        return backgroundOperationPriority;
    }

    public void setBackgroundOperationPriority(DiskPoolOperationPriority backgroundOperationPriority) {
        this.backgroundOperationPriority = backgroundOperationPriority;
    }

    public DiskPoolOperationPriority getDegradedReconstructPriority() {
        return degradedReconstructPriority;
    }

    public void setDegradedReconstructPriority(DiskPoolOperationPriority degradedReconstructPriority) {
        this.degradedReconstructPriority = degradedReconstructPriority;
    }

    public DiskPoolOperationPriority getCriticalReconstructPriority() {
        return criticalReconstructPriority;
    }

    public void setCriticalReconstructPriority(DiskPoolOperationPriority criticalReconstructPriority) {
        this.criticalReconstructPriority = criticalReconstructPriority;
    }
}
