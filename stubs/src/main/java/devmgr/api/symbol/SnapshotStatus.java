// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum SnapshotStatus {
    __UNDEFINED(-1),
    active(0),
    disabled(1);

    public final int value;

    SnapshotStatus(int value) {
        this.value = value;
    }
}
