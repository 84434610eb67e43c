// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum RepositoryFullPolicy {
    __UNDEFINED(-1),
    failbasewrites(0),
    failsnapshot(1);

    public final int value;

    RepositoryFullPolicy(int value) {
        this.value = value;
    }
}
