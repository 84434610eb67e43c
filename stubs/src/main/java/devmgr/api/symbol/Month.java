// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum Month {
    __UNDEFINED(-1),
    january(0),
    february(1),
    march(2),
    april(3),
    may(4),
    june(5),
    july(6),
    august(7),
    september(8),
    october(9),
    november(10),
    december(11);

    public final int value;

    Month(int value) {
        this.value = value;
    }
}
