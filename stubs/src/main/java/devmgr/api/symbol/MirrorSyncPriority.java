// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum MirrorSyncPriority {
    __UNDEFINED(-1),
    priority0(0),
    priority1(1),
    priority2(2),
    priority3(3),
    priority4(4),
    unknown(5);

    public final int value;

    MirrorSyncPriority(int value) {
        this.value = value;
    }
}
