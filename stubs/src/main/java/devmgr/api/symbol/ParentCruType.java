// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ParentCruType {
    __UNDEFINED(-1),
    supportCru(0);

    public final int value;

    ParentCruType(int value) {
        this.value = value;
    }
}
