// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum DbmDatabaseLocation {
    __UNDEFINED(-1),
    dacstoreDisks(0);

    public final int value;

    DbmDatabaseLocation(int value) {
        this.value = value;
    }
}
