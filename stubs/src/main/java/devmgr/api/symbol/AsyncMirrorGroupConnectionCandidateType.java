// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum AsyncMirrorGroupConnectionCandidateType {
    __UNDEFINED(-1),
    newRemoteTarget(0);

    public final int value;

    AsyncMirrorGroupConnectionCandidateType(int value) {
        this.value = value;
    }
}
