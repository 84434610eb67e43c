// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum MirrorProxyWriteMode {
    __UNDEFINED(-1),
    synchronousMode(0),
    asynchronousMode(1),
    consistentAsyncMode(2);

    public final int value;

    MirrorProxyWriteMode(int value) {
        this.value = value;
    }
}
