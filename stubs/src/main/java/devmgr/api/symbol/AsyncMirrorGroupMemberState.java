// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum AsyncMirrorGroupMemberState {
    __UNDEFINED(-1),
    failed(0),
    stopped(1),
    optimal(2),
    initialSync(3),
    incomplete(4);

    public final int value;

    AsyncMirrorGroupMemberState(int value) {
        this.value = value;
    }
}
