// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum MirrorProxyStatus {
    __UNDEFINED(-1),
    optimal(0),
    synchronizing(1),
    suspended(2);

    public final int value;

    MirrorProxyStatus(int value) {
        this.value = value;
    }
}
