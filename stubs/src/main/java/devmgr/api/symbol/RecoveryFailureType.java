// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum RecoveryFailureType {
    __UNDEFINED(-1);

    public final int value;

    RecoveryFailureType(int value) {
        this.value = value;
    }
}
