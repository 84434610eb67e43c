// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum FeatureId {
    __UNDEFINED(-1),
    storagePartitions(0);

    public final int value;

    FeatureId(int value) {
        this.value = value;
    }
}
