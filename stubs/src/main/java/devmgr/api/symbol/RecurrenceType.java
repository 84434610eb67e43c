// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum RecurrenceType {
    __UNDEFINED(-1),
    unlimited(0),
    endDate(1);

    public final int value;

    RecurrenceType(int value) {
        this.value = value;
    }
}
