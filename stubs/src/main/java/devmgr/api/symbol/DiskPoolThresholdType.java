// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DiskPoolThresholdType {
    __UNDEFINED(-1),
    warning(0),
    critical(1);

    public final int value;

    DiskPoolThresholdType(int value) {
        this.value = value;
    }
}
