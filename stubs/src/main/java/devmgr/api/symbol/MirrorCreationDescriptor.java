// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MirrorCreationDescriptor implements Serializable {
    private String baseVolume;
    private String remoteVolWWN;
    private ScsiNodeName remoteNodeName;
    private String remoteNodeWWN;
    private MirrorSyncPriority syncPriority;
    private MirrorProxyWriteMode writeMode;
    private boolean autoResyncFlag;
    private String consistencyGroupRef;
    private RemoteMirrorAuthenticator remotePassword;

    public String getBaseVolume() {
        return baseVolume;
    }

    public void setBaseVolume(String baseVolume) {
        this.baseVolume = baseVolume;
    }

    public String getRemoteVolWWN() {
        return remoteVolWWN;
    }

    public void setRemoteVolWWN(String remoteVolWWN) {
        this.remoteVolWWN = remoteVolWWN;
    }

    public ScsiNodeName getRemoteNodeName() {
        return remoteNodeName;
    }

    public void setRemoteNodeName(ScsiNodeName remoteNodeName) {
        this.remoteNodeName = remoteNodeName;
    }

    public String getRemoteNodeWWN() {
        return remoteNodeWWN;
    }

    public void setRemoteNodeWWN(String remoteNodeWWN) {
        this.remoteNodeWWN = remoteNodeWWN;
    }

    public MirrorSyncPriority getSyncPriority() {
        return syncPriority;
    }

    public void setSyncPriority(MirrorSyncPriority syncPriority) {
        this.syncPriority = syncPriority;
    }

    public MirrorProxyWriteMode getWriteMode() {
        return writeMode;
    }

    public void setWriteMode(MirrorProxyWriteMode writeMode) {
        this.writeMode = writeMode;
    }

    public boolean isAutoResyncFlag() {
        return autoResyncFlag;
    }

    public void setAutoResyncFlag(boolean autoResyncFlag) {
        this.autoResyncFlag = autoResyncFlag;
    }

    public String getConsistencyGroupRef() {
        return consistencyGroupRef;
    }

    public void setConsistencyGroupRef(String consistencyGroupRef) {
        this.consistencyGroupRef = consistencyGroupRef;
    }

    public RemoteMirrorAuthenticator getRemotePassword() {
        return remotePassword;
    }

    public void setRemotePassword(RemoteMirrorAuthenticator remotePassword) {
        this.remotePassword = remotePassword;
    }
}
