// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupMember implements Serializable {
    private String memberRef;
    private String mirrorGroup;
    private String localVolume;
    private String localVolumeName;
    private String remoteVolumeName;
    private String remoteTargetWwn;
    private String repositoryVolume;
    private AsyncMirrorGroupMemberState memberState;

    public String getMemberRef() {
        return memberRef;
    }

    public void setMemberRef(String memberRef) {
        this.memberRef = memberRef;
    }

    public String getMirrorGroup() {
        return mirrorGroup;
    }

    public void setMirrorGroup(String mirrorGroup) {
        this.mirrorGroup = mirrorGroup;
    }

    public String getLocalVolume() {
        return localVolume;
    }

    public void setLocalVolume(String localVolume) {
        this.localVolume = localVolume;
    }

    public String getLocalVolumeName() {
        return localVolumeName;
    }

    public void setLocalVolumeName(String localVolumeName) {
        this.localVolumeName = localVolumeName;
    }

    public String getRemoteVolumeName() {
        return remoteVolumeName;
    }

    public void setRemoteVolumeName(String remoteVolumeName) {
        this.remoteVolumeName = remoteVolumeName;
    }

    public String getRemoteTargetWwn() {
        return remoteTargetWwn;
    }

    public void setRemoteTargetWwn(String remoteTargetWwn) {
        this.remoteTargetWwn = remoteTargetWwn;
    }

    public String getRepositoryVolume() {
        return repositoryVolume;
    }

    public void setRepositoryVolume(String repositoryVolume) {
        this.repositoryVolume = repositoryVolume;
    }

    public AsyncMirrorGroupMemberState getMemberState() {
        return memberState;
    }

    public void setMemberState(AsyncMirrorGroupMemberState memberState) {
        this.memberState = memberState;
    }
}
