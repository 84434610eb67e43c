// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ConcatVolumeCandidateType {
    __UNDEFINED(-1),
    newVol(0),
    expansion(1),
    existingVols(2),
    unknown(3);

    public final int value;

    ConcatVolumeCandidateType(int value) {
        this.value = value;
    }
}
