// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

public enum ReloadSoftwareStatus {
    __UNDEFINED(-1),
    started(0),
    complete(1),
    failed(2);

    public final int value;

    ReloadSoftwareStatus(int value) {
        this.value = value;
    }
}
