// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum LinkStatus {
    __UNDEFINED(-1),
    up(0);

    public final int value;

    LinkStatus(int value) {
        this.value = value;
    }
}
