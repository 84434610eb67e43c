// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum IpAddressType {
    __UNDEFINED(-1),
    ipv4(0),
    ipv6(1);

    public final int value;

    IpAddressType(int value) {
        this.value = value;
    }
}
