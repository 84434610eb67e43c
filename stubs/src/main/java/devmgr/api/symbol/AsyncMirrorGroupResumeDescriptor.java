// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupResumeDescriptor implements Serializable {
    private String groupRef;
    private boolean deleteRecoveryPointIfNecessary;

    public String getGroupRef() {
        return groupRef;
    }

    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
    }

    public boolean isDeleteRecoveryPointIfNecessary() {
        return deleteRecoveryPointIfNecessary;
    }

    public void setDeleteRecoveryPointIfNecessary(boolean deleteRecoveryPointIfNecessary) {
        this.deleteRecoveryPointIfNecessary = deleteRecoveryPointIfNecessary;
    }
}
