// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupRoleChangeDescriptor implements Serializable {
    private String groupRef;
    private AsyncMirrorGroupRole toRole;
    private boolean force;
    private boolean noSync;

    public String getGroupRef() {
        return groupRef;
    }

    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
    }

    public AsyncMirrorGroupRole getToRole() {
        return toRole;
    }

    public void setToRole(AsyncMirrorGroupRole toRole) {
        this.toRole = toRole;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isNoSync() {
        return noSync;
    }

    public void setNoSync(boolean noSync) {
        this.noSync = noSync;
    }
}
