// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum IpV6RouterAddressState {
    __UNDEFINED(-1),
    unknown(0);

    public final int value;

    IpV6RouterAddressState(int value) {
        this.value = value;
    }
}
