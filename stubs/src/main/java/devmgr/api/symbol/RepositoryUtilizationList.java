// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RepositoryUtilizationList implements Serializable {
    private ReturnCode retCode;
    private RepositoryUtilization[] utilization;

    public ReturnCode getRetCode() {
        return retCode;
    }

    public void setRetCode(ReturnCode retCode) {
        this.retCode = retCode;
    }

    public RepositoryUtilization[] getUtilization() {
        return utilization;
    }

    public void setUtilization(RepositoryUtilization[] utilization) {
        this.utilization = utilization;
    }
}
