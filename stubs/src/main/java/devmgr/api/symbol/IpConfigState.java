// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum IpConfigState {
    __UNDEFINED(-1),
    acquiring(0);

    public final int value;

    IpConfigState(int value) {
        this.value = value;
    }
}
