// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum VolumeGroupState {
    __UNDEFINED(-1),
    missing(0),
    complete(1);

    public final int value;

    VolumeGroupState(int value) {
        this.value = value;
    }
}
