// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum VolumeGroupType {
    __UNDEFINED(-1),
    diskPool(0),
    traditional(1);

    public final int value;

    VolumeGroupType(int value) {
        this.value = value;
    }
}
