// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupRecoverDescriptor implements Serializable {
    private String memberRef;
    private boolean deleteRecoveryPointIfNecessary;

    public String getMemberRef() {
        return memberRef;
    }

    public void setMemberRef(String memberRef) {
        this.memberRef = memberRef;
    }

    public boolean isDeleteRecoveryPointIfNecessary() {
        return deleteRecoveryPointIfNecessary;
    }

    public void setDeleteRecoveryPointIfNecessary(boolean deleteRecoveryPointIfNecessary) {
        this.deleteRecoveryPointIfNecessary = deleteRecoveryPointIfNecessary;
    }
}
