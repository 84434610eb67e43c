// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

public enum UpgradeDownloadStatus {
    __UNDEFINED(-1),
    started(0),
    inProgress(1),
    complete(2),
    failed(3);

    public final int value;

    UpgradeDownloadStatus(int value) {
        this.value = value;
    }
}
