// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorRepositoryUtilizationListReturned implements Serializable {
    private ReturnCode returnCode;
    private AsyncMirrorRepositoryUtilizationList utilization;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public AsyncMirrorRepositoryUtilizationList getUtilization() {
        return utilization;
    }

    public void setUtilization(AsyncMirrorRepositoryUtilizationList utilization) {
        this.utilization = utilization;
    }
}
