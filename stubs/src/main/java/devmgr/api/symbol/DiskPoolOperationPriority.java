// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DiskPoolOperationPriority {
    __UNDEFINED(-1),
    useDefault(0),
    lowest(1),
    low(2),
    medium(3),
    high(4),
    highest(5);

    public final int value;

    DiskPoolOperationPriority(int value) {
        this.value = value;
    }
}
