// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum IpV6AddressType {
    __UNDEFINED(-1),
    typeRouter(0),
    typeInterface(1);

    public final int value;

    IpV6AddressType(int value) {
        this.value = value;
    }
}
