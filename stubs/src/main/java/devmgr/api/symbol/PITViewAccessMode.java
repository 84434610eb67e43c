// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum PITViewAccessMode {
    __UNDEFINED(-1),
    readOnly(0),
    readWrite(1);

    public final int value;

    PITViewAccessMode(int value) {
        this.value = value;
    }
}
