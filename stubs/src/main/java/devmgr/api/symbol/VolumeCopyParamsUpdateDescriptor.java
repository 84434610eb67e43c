// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeCopyParamsUpdateDescriptor implements Serializable {
    private String volCopyRef;
    private VolumeCopyPriority copyPriority;
    private boolean idleTargetWriteProt;

    public String getVolCopyRef() {
        return volCopyRef;
    }

    public void setVolCopyRef(String volCopyRef) {
        this.volCopyRef = volCopyRef;
    }

    public VolumeCopyPriority getCopyPriority() {
        return copyPriority;
    }

    public void setCopyPriority(VolumeCopyPriority copyPriority) {
        this.copyPriority = copyPriority;
    }

    public boolean isIdleTargetWriteProt() {
        return idleTargetWriteProt;
    }

    public void setIdleTargetWriteProt(boolean idleTargetWriteProt) {
        this.idleTargetWriteProt = idleTargetWriteProt;
    }
}
