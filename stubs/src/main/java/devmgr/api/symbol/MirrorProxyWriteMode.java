// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum MirrorProxyWriteMode {
    __UNDEFINED(-1),
    consistentAsyncMode(0),
    synchronousMode(1),
    asynchronousMode(2);

    public final int value;

    MirrorProxyWriteMode(int value) {
        this.value = value;
    }
}
