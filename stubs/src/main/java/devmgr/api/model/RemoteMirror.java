// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

public interface RemoteMirror {
    String getRemoteTargetWwn();

    void setRemoteTargetId(String remoteTargetId);

    void setRemoteTargetName(String remoteTargetName);
}
