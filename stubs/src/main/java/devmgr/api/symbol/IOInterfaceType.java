// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum IOInterfaceType {
    __UNDEFINED(-1),
    fc(0),
    iscsi(1),
    ib(2),
    sas(3),
    sata(4);

    public final int value;

    IOInterfaceType(int value) {
        this.value = value;
    }
}
