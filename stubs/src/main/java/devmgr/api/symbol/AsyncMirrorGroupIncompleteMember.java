// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupIncompleteMember implements Serializable {
    private String memberRef;
    private String groupRef;
    private String remoteTargetWwn;
    private String primaryVolUserLabel;

    public String getMemberRef() {
        return memberRef;
    }

    public void setMemberRef(String memberRef) {
        this.memberRef = memberRef;
    }

    public String getGroupRef() {
        return groupRef;
    }

    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
    }

    public String getRemoteTargetWwn() {
        return remoteTargetWwn;
    }

    public void setRemoteTargetWwn(String remoteTargetWwn) {
        this.remoteTargetWwn = remoteTargetWwn;
    }

    public String getPrimaryVolUserLabel() {
        return primaryVolUserLabel;
    }

    public void setPrimaryVolUserLabel(String primaryVolUserLabel) {
        this.primaryVolUserLabel = primaryVolUserLabel;
    }
}
