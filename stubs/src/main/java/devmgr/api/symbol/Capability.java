// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum Capability {
    __UNDEFINED(-1),
    stagedDownload(0);

    public final int value;

    Capability(int value) {
        this.value = value;
    }
}
