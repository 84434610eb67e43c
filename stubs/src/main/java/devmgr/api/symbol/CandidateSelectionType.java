// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum CandidateSelectionType {
    __UNDEFINED(-1),
    freeExtent(0),
    manual(1);

    public final int value;

    CandidateSelectionType(int value) {
        this.value = value;
    }
}
