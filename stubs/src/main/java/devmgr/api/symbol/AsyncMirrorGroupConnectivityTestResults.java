// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupConnectivityTestResults implements Serializable {
    private AsyncMirrorGroupLinkLatencyTestResults linkTestResults;
    private AsyncMirrorGroupLinkBandwidthTestResults bandwidthTestResults;

    public AsyncMirrorGroupLinkLatencyTestResults getLinkTestResults() {
        return linkTestResults;
    }

    public void setLinkTestResults(AsyncMirrorGroupLinkLatencyTestResults linkTestResults) {
        this.linkTestResults = linkTestResults;
    }

    public AsyncMirrorGroupLinkBandwidthTestResults getBandwidthTestResults() {
        return bandwidthTestResults;
    }

    public void setBandwidthTestResults(AsyncMirrorGroupLinkBandwidthTestResults bandwidthTestResults) {
        this.bandwidthTestResults = bandwidthTestResults;
    }
}
