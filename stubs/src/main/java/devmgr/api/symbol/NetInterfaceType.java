// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum NetInterfaceType {
    __UNDEFINED(-1),
    ethernet(0);

    public final int value;

    NetInterfaceType(int value) {
        this.value = value;
    }
}
