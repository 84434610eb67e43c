// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITViewRepositoryUtilizationListReturned implements Serializable {
    private ReturnCode returnCode;
    private PITViewRepositoryUtilizationList utilization;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public PITViewRepositoryUtilizationList getUtilization() {
        return utilization;
    }

    public void setUtilization(PITViewRepositoryUtilizationList utilization) {
        this.utilization = utilization;
    }
}
