// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum IpV4ConfigMethod {
    __UNDEFINED(-1),
    configStatic(0);

    public final int value;

    IpV4ConfigMethod(int value) {
        this.value = value;
    }
}
