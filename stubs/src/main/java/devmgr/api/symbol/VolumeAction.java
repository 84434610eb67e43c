// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum VolumeAction {
    __UNDEFINED(-1),
    none(0),
    initializing(1),
    volumeExpansion(2),
    raidMigration(3),
    capacityExpansion(4),
    capacityReduction(5),
    pitRollback(6);

    public final int value;

    VolumeAction(int value) {
        this.value = value;
    }
}
