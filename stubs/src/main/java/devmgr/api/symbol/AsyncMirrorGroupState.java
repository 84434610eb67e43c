// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum AsyncMirrorGroupState {
    __UNDEFINED(-1),
    optimal(0),
    suspended(1);

    public final int value;

    AsyncMirrorGroupState(int value) {
        this.value = value;
    }
}
