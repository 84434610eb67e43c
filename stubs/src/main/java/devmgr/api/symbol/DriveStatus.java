// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DriveStatus {
    __UNDEFINED(-1),
    optimal(0),
    failed(1),
    bypassed(2),
    unresponsive(3),
    removed(4);

    public final int value;

    DriveStatus(int value) {
        this.value = value;
    }
}
