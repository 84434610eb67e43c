// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum RollbackPriority {
    __UNDEFINED(-1),
    medium(0),
    lowest(1),
    low(2),
    high(3),
    highest(4);

    public final int value;

    RollbackPriority(int value) {
        this.value = value;
    }
}
