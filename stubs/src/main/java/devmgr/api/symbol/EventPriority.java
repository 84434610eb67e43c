// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum EventPriority {
    __UNDEFINED(-1),
    priorityCritical(0),
    priorityWarning(1),
    priorityInformational(2);

    public final int value;

    EventPriority(int value) {
        this.value = value;
    }
}
