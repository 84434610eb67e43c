// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class FeatureParams implements Serializable {
    private int maxStoragePartitions;

    public int getMaxStoragePartitions() {
        return maxStoragePartitions;
    }

    public void setMaxStoragePartitions(int maxStoragePartitions) {
        this.maxStoragePartitions = maxStoragePartitions;
    }
}
