// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

public enum ContainerMessageTypes {
    __UNDEFINED(-1),
    upgradeDownload(0),
    reload(1),
    getVersions(2);

    public final int value;

    ContainerMessageTypes(int value) {
        this.value = value;
    }
}
