// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum PITViewStatus {
    __UNDEFINED(-1),
    stopped(0),
    active(1);

    public final int value;

    PITViewStatus(int value) {
        this.value = value;
    }
}
