// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ScheduleMethod {
    __UNDEFINED(-1),
    daily(0),
    weekly(1),
    monthlyDate(2),
    monthlyDay(3);

    public final int value;

    ScheduleMethod(int value) {
        this.value = value;
    }
}
