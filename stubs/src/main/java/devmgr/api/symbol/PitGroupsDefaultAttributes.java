// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PitGroupsDefaultAttributes implements Serializable {
    private long minimumRepositoryCapacityInBytes;
    private int defaultRepositoryCapacityAsPercentOfBaseCapacity;
    private int defaultRepositoryUtilizationWarningThreshold;

    public long getMinimumRepositoryCapacityInBytes() {
        return minimumRepositoryCapacityInBytes;
    }

    public void setMinimumRepositoryCapacityInBytes(long minimumRepositoryCapacityInBytes) {
        this.minimumRepositoryCapacityInBytes = minimumRepositoryCapacityInBytes;
    }

    public int getDefaultRepositoryCapacityAsPercentOfBaseCapacity() {
        return defaultRepositoryCapacityAsPercentOfBaseCapacity;
    }

    public void setDefaultRepositoryCapacityAsPercentOfBaseCapacity(int defaultRepositoryCapacityAsPercentOfBaseCapacity) {
        this.defaultRepositoryCapacityAsPercentOfBaseCapacity = defaultRepositoryCapacityAsPercentOfBaseCapacity;
    }

    public int getDefaultRepositoryUtilizationWarningThreshold() {
        return defaultRepositoryUtilizationWarningThreshold;
    }

    public void setDefaultRepositoryUtilizationWarningThreshold(int defaultRepositoryUtilizationWarningThreshold) {
        this.defaultRepositoryUtilizationWarningThreshold = defaultRepositoryUtilizationWarningThreshold;
    }
}
