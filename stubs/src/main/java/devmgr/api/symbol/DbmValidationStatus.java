// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DbmValidationStatus {
    __UNDEFINED(-1),
    ok(0),
    noDrives(1);

    public final int value;

    DbmValidationStatus(int value) {
        this.value = value;
    }
}
