// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.AsyncMirrorGroupMember;

public class AmgMember extends AsyncMirrorGroupMember implements RemoteMirror, Identifiable {
    private String remoteTargetId;
    private String remoteTargetName;

    public String getRemoteTargetId() {
        return remoteTargetId;
    }

    public void setRemoteTargetId(String remoteTargetId) {
        this.remoteTargetId = remoteTargetId;
    }

    public String getRemoteTargetName() {
        return remoteTargetName;
    }

    public void setRemoteTargetName(String remoteTargetName) {
        this.remoteTargetName = remoteTargetName;
    }

    @Override
    public String getId() {
        return getMemberRef();
    }
}
