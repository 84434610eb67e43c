// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DiskPoolPriorityType {
    __UNDEFINED(-1),
    degradedReconstruct(0),
    criticalReconstruct(1),
    backgroundOperation(2);

    public final int value;

    DiskPoolPriorityType(int value) {
        this.value = value;
    }
}
