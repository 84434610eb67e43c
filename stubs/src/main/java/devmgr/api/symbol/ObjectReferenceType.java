// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ObjectReferenceType {
    __UNDEFINED(-1),
    generic(0);

    public final int value;

    ObjectReferenceType(int value) {
        this.value = value;
    }
}
