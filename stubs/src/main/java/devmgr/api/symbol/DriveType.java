// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DriveType {
    __UNDEFINED(-1),
    sas(0);

    public final int value;

    DriveType(int value) {
        this.value = value;
    }
}
