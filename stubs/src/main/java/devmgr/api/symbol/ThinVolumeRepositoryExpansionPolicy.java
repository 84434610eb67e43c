// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ThinVolumeRepositoryExpansionPolicy {
    __UNDEFINED(-1),
    unknown(0),
    automatic(1),
    manual(2);

    public final int value;

    ThinVolumeRepositoryExpansionPolicy(int value) {
        this.value = value;
    }
}
