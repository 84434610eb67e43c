// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MirrorRoleChangeDescriptor implements Serializable {
    private String mirrorProxy;
    private MirrorProxyRole toRole;
    private boolean forced;

    public String getMirrorProxy() {
        return mirrorProxy;
    }

    public void setMirrorProxy(String mirrorProxy) {
        this.mirrorProxy = mirrorProxy;
    }

    public MirrorProxyRole getToRole() {
        return toRole;
    }

    public void setToRole(MirrorProxyRole toRole) {
        this.toRole = toRole;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
