// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum RAIDLevel {
    __UNDEFINED(-1),
    raidDiskPool(0),
    raidAll(1),
    raid5(2),
    raid3(3),
    raid6(4),
    raid1(5);

    public final int value;

    RAIDLevel(int value) {
        this.value = value;
    }
}
