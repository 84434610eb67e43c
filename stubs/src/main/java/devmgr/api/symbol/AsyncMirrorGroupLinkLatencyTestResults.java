// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupLinkLatencyTestResults implements Serializable {
    private int iterations;
    private int averageMicroseconds;
    private int maximumMicroseconds;

    public int getIterations() {
        return iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public int getAverageMicroseconds() {
        return averageMicroseconds;
    }

    public void setAverageMicroseconds(int averageMicroseconds) {
        this.averageMicroseconds = averageMicroseconds;
    }

    public int getMaximumMicroseconds() {
        return maximumMicroseconds;
    }

    public void setMaximumMicroseconds(int maximumMicroseconds) {
        this.maximumMicroseconds = maximumMicroseconds;
    }
}
