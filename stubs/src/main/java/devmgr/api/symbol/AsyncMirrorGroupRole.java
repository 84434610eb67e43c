// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum AsyncMirrorGroupRole {
    __UNDEFINED(-1),
    primary(0),
    secondary(1);

    public final int value;

    AsyncMirrorGroupRole(int value) {
        this.value = value;
    }
}
