// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum VolumeCopyStatus {
    __UNDEFINED(-1),
    inProgress(0),
    failed(1),
    pending(2),
    halted(3),
    complete(4);

    public final int value;

    VolumeCopyStatus(int value) {
        this.value = value;
    }
}
