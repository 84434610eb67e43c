// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DayOfWeek {
    __UNDEFINED(-1),
    sunday(0),
    monday(1),
    tuesday(2),
    wednesday(3),
    thursday(4),
    friday(5),
    saturday(6);

    public final int value;

    DayOfWeek(int value) {
        this.value = value;
    }
}
