// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum PhysicalDriveType {
    __UNDEFINED(-1),
    sata(0),
    all(1),
    sas(2);

    public final int value;

    PhysicalDriveType(int value) {
        this.value = value;
    }
}
