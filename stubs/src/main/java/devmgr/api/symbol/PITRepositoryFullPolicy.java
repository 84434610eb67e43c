// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum PITRepositoryFullPolicy {
    __UNDEFINED(-1),
    purgepit(0),
    failbasewrites(1);

    public final int value;

    PITRepositoryFullPolicy(int value) {
        this.value = value;
    }
}
