// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DayOfWeek {
    __UNDEFINED(-1);

    public final int value;

    DayOfWeek(int value) {
        this.value = value;
    }
}
