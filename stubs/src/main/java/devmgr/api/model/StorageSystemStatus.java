// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

public enum StorageSystemStatus {
    __UNDEFINED(-1),
    optimal(0),
    needsAttn(1),
    neverContacted(2),
    offline(3),
    removed(4),
    newDevice(5);

    public final int value;

    StorageSystemStatus(int value) {
        this.value = value;
    }

    /** Whether the cached object graph reflects the array (false: the array can't be reached or isn't known yet). */
    public boolean isObjectGraphCurrent() {
        return this == optimal || this == needsAttn;
    }
}
