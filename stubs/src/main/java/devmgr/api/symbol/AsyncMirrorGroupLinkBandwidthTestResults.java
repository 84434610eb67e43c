// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupLinkBandwidthTestResults implements Serializable {
    private int iterations;
    private long averageBytesPerSecond;
    private long minimumBytesPerSecond;

    public int getIterations() {
        return iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public long getAverageBytesPerSecond() {
        return averageBytesPerSecond;
    }

    public void setAverageBytesPerSecond(long averageBytesPerSecond) {
        this.averageBytesPerSecond = averageBytesPerSecond;
    }

    public long getMinimumBytesPerSecond() {
        return minimumBytesPerSecond;
    }

    public void setMinimumBytesPerSecond(long minimumBytesPerSecond) {
        this.minimumBytesPerSecond = minimumBytesPerSecond;
    }
}
