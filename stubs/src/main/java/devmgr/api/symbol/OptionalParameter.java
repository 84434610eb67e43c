// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum OptionalParameter {
    __UNDEFINED(-1),
    absent(0),
    present(1);

    public final int value;

    OptionalParameter(int value) {
        this.value = value;
    }
}
