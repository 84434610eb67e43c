// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ArvmDefaultAttributes implements Serializable {
    private long minimumRepositoryCapacityInBytes;
    private int defaultRepositoryCapacityAsPercentOfMirroredCapacity;
    private int defaultLinkBandwidthTestIterations;
    private int defaultLinkLatencyTestIterations;
    private int maximumConnectivityTestTimeout;

    public long getMinimumRepositoryCapacityInBytes() {
        return minimumRepositoryCapacityInBytes;
    }

    public void setMinimumRepositoryCapacityInBytes(long minimumRepositoryCapacityInBytes) {
        this.minimumRepositoryCapacityInBytes = minimumRepositoryCapacityInBytes;
    }

    public int getDefaultRepositoryCapacityAsPercentOfMirroredCapacity() {
        return defaultRepositoryCapacityAsPercentOfMirroredCapacity;
    }

    public void setDefaultRepositoryCapacityAsPercentOfMirroredCapacity(int defaultRepositoryCapacityAsPercentOfMirroredCapacity) {
        this.defaultRepositoryCapacityAsPercentOfMirroredCapacity = defaultRepositoryCapacityAsPercentOfMirroredCapacity;
    }

    public int getDefaultLinkBandwidthTestIterations() {
        return defaultLinkBandwidthTestIterations;
    }

    public void setDefaultLinkBandwidthTestIterations(int defaultLinkBandwidthTestIterations) {
        this.defaultLinkBandwidthTestIterations = defaultLinkBandwidthTestIterations;
    }

    public int getDefaultLinkLatencyTestIterations() {
        return defaultLinkLatencyTestIterations;
    }

    public void setDefaultLinkLatencyTestIterations(int defaultLinkLatencyTestIterations) {
        this.defaultLinkLatencyTestIterations = defaultLinkLatencyTestIterations;
    }

    public int getMaximumConnectivityTestTimeout() {
        return maximumConnectivityTestTimeout;
    }

    public void setMaximumConnectivityTestTimeout(int maximumConnectivityTestTimeout) {
        this.maximumConnectivityTestTimeout = maximumConnectivityTestTimeout;
    }
}
