// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MirrorAutoResyncDescriptor implements Serializable {
    private String mirrorProxy;
    private boolean allowFlag;

    public String getMirrorProxy() {
        return mirrorProxy;
    }

    public void setMirrorProxy(String mirrorProxy) {
        this.mirrorProxy = mirrorProxy;
    }

    public boolean isAllowFlag() {
        return allowFlag;
    }

    public void setAllowFlag(boolean allowFlag) {
        this.allowFlag = allowFlag;
    }
}
