// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum SecurityType {
    __UNDEFINED(-1),
    none(0),
    enabled(1),
    capable(2);

    public final int value;

    SecurityType(int value) {
        this.value = value;
    }
}
