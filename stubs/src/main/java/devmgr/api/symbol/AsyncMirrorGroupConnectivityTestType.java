// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum AsyncMirrorGroupConnectivityTestType {
    __UNDEFINED(-1),
    linkBandwidthTest(0),
    linkLatencyTest(1),
    basicConnectivityTest(2);

    public final int value;

    AsyncMirrorGroupConnectivityTestType(int value) {
        this.value = value;
    }
}
