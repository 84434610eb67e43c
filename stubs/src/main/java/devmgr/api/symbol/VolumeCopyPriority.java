// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum VolumeCopyPriority {
    __UNDEFINED(-1),
    priority2(0),
    priority1(1),
    priority4(2),
    priority0(3),
    priority3(4);

    public final int value;

    VolumeCopyPriority(int value) {
        this.value = value;
    }
}
