// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ConcatVolumeMemberRefType {
    __UNDEFINED(-1),
    label(0),
    volref(1);

    public final int value;

    ConcatVolumeMemberRefType(int value) {
        this.value = value;
    }
}
