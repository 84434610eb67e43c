// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DiskPoolOperationPriority {
    __UNDEFINED(-1),
    useDefault(0);

    public final int value;

    DiskPoolOperationPriority(int value) {
        this.value = value;
    }
}
