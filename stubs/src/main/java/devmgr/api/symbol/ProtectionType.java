// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ProtectionType {
    __UNDEFINED(-1),
    type1Protection(0),
    type0Protection(1);

    public final int value;

    ProtectionType(int value) {
        this.value = value;
    }
}
