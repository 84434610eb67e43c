// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

public enum VolumeUse {
    __UNDEFINED(-1),
    freeRepositoryVolume(0),
    repositoryVolume(1),
    concatVolume(2),
    standardVolume(3);

    public final int value;

    VolumeUse(int value) {
        this.value = value;
    }
}
