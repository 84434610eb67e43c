// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DriveMediaType {
    __UNDEFINED(-1),
    all(0),
    hdd(1);

    public final int value;

    DriveMediaType(int value) {
        this.value = value;
    }
}
