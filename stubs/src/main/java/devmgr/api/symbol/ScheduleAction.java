// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ScheduleAction {
    __UNDEFINED(-1),
    createPit(0);

    public final int value;

    ScheduleAction(int value) {
        this.value = value;
    }
}
