// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupSyncProgressList implements Serializable {
    private AsyncMirrorGroupSyncProgress[] syncProgress;

    public AsyncMirrorGroupSyncProgress[] getSyncProgress() {
        return syncProgress;
    }

    public void setSyncProgress(AsyncMirrorGroupSyncProgress[] syncProgress) {
        this.syncProgress = syncProgress;
    }
}
