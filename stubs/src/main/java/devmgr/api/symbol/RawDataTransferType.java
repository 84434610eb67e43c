// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum RawDataTransferType {
    __UNDEFINED(-1),
    dbmCheck(0);

    public final int value;

    RawDataTransferType(int value) {
        this.value = value;
    }
}
