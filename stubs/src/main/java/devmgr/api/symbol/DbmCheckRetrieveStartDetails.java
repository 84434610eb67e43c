// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DbmCheckRetrieveStartDetails implements Serializable {
    private DbmDatabaseLocation sourceLocation;
    private boolean performLogicalConsistencyCheck;
    private boolean performBlockConsistencyCheck;
    private boolean performClientConsistencyCheck;

    public DbmDatabaseLocation getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(DbmDatabaseLocation sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public boolean isPerformLogicalConsistencyCheck() {
        return performLogicalConsistencyCheck;
    }

    public void setPerformLogicalConsistencyCheck(boolean performLogicalConsistencyCheck) {
        this.performLogicalConsistencyCheck = performLogicalConsistencyCheck;
    }

    public boolean isPerformBlockConsistencyCheck() {
        return performBlockConsistencyCheck;
    }

    public void setPerformBlockConsistencyCheck(boolean performBlockConsistencyCheck) {
        this.performBlockConsistencyCheck = performBlockConsistencyCheck;
    }

    public boolean isPerformClientConsistencyCheck() {
        return performClientConsistencyCheck;
    }

    public void setPerformClientConsistencyCheck(boolean performClientConsistencyCheck) {
        this.performClientConsistencyCheck = performClientConsistencyCheck;
    }
}
