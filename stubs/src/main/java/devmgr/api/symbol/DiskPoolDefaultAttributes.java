// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DiskPoolDefaultAttributes implements Serializable {
    private long reposGranularity;
    private int poolUtilizationWarningThreshold;

    public long getReposGranularity() {
        return reposGranularity;
    }

    public void setReposGranularity(long reposGranularity) {
        this.reposGranularity = reposGranularity;
    }

    public int getPoolUtilizationWarningThreshold() {
        return poolUtilizationWarningThreshold;
    }

    public void setPoolUtilizationWarningThreshold(int poolUtilizationWarningThreshold) {
        this.poolUtilizationWarningThreshold = poolUtilizationWarningThreshold;
    }
}
