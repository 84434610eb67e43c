// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SnapshotParamsUpdateDescriptor implements Serializable {
    private String snapRef;
    private RepositoryFullPolicy repFullPolicy;
    private int warnThreshold;
    private long extentSize;
    private long extentStart;
    private RollbackPriority rollbackPriority;

    public String getSnapRef() {
        return snapRef;
    }

    public void setSnapRef(String snapRef) {
        this.snapRef = snapRef;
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

    public long getExtentSize() {
        return extentSize;
    }

    public void setExtentSize(long extentSize) {
        this.extentSize = extentSize;
    }

    public long getExtentStart() {
        return extentStart;
    }

    public void setExtentStart(long extentStart) {
        this.extentStart = extentStart;
    }

    public RollbackPriority getRollbackPriority() {
        return rollbackPriority;
    }

    public void setRollbackPriority(RollbackPriority rollbackPriority) {
        this.rollbackPriority = rollbackPriority;
    }
}
