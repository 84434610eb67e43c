// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ControllerStatus {
    __UNDEFINED(-1),
    optimal(0),
    removed(1),
    failed(2);

    public final int value;

    ControllerStatus(int value) {
        this.value = value;
    }
}
