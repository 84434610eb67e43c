// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum CounterGroupType {
    __UNDEFINED(-1),
    drive(0),
    volume(1),
    io(2);

    public final int value;

    CounterGroupType(int value) {
        this.value = value;
    }
}
