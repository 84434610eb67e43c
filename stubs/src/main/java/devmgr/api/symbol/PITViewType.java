// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum PITViewType {
    __UNDEFINED(-1),
    member(0),
    standalone(1);

    public final int value;

    PITViewType(int value) {
        this.value = value;
    }
}
