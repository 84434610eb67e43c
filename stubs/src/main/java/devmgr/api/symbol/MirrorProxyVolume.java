// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MirrorProxyVolume implements Serializable {
    private String mirrorProxyRef;
    private String baseVolume;
    private String remoteVolRef;
    private MirrorProxyRole localRole;
    private MirrorProxyStatus localMirrorStatus;
    private MirrorProxyStatus remoteMirrorStatus;
    private MirrorSyncPriority localPriority;
    private MirrorProxyWriteMode localWriteMode;
    private boolean autoResync;

    public String getMirrorProxyRef() {
        return mirrorProxyRef;
    }

    public void setMirrorProxyRef(String mirrorProxyRef) {
        this.mirrorProxyRef = mirrorProxyRef;
    }

    public String getBaseVolume() {
        return baseVolume;
    }

    public void setBaseVolume(String baseVolume) {
        this.baseVolume = baseVolume;
    }

    public String getRemoteVolRef() {
        return remoteVolRef;
    }

    public void setRemoteVolRef(String remoteVolRef) {
        this.remoteVolRef = remoteVolRef;
    }

    public MirrorProxyRole getLocalRole() {
        return localRole;
    }

    public void setLocalRole(MirrorProxyRole localRole) {
        this.localRole = localRole;
    }

    public MirrorProxyStatus getLocalMirrorStatus() {
        return localMirrorStatus;
    }

    public void setLocalMirrorStatus(MirrorProxyStatus localMirrorStatus) {
        this.localMirrorStatus = localMirrorStatus;
    }

    public MirrorProxyStatus getRemoteMirrorStatus() {
        return remoteMirrorStatus;
    }

    public void setRemoteMirrorStatus(MirrorProxyStatus remoteMirrorStatus) {
        this.remoteMirrorStatus = remoteMirrorStatus;
    }

    public MirrorSyncPriority getLocalPriority() {
        return localPriority;
    }

    public void setLocalPriority(MirrorSyncPriority localPriority) {
        this.localPriority = localPriority;
    }

    public MirrorProxyWriteMode getLocalWriteMode() {
        return localWriteMode;
    }

    public void setLocalWriteMode(MirrorProxyWriteMode localWriteMode) {
        this.localWriteMode = localWriteMode;
    }

    public boolean isAutoResync() {
        return autoResync;
    }

    public void setAutoResync(boolean autoResync) {
        this.autoResync = autoResync;
    }
}
