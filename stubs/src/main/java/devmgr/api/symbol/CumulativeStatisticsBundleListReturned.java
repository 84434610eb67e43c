// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class CumulativeStatisticsBundleListReturned implements Serializable {
    private ReturnCode returnCode;
    private CumulativeStatisticsBundle[] statBundle;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public CumulativeStatisticsBundle[] getStatBundle() {
        return statBundle;
    }

    public void setStatBundle(CumulativeStatisticsBundle[] statBundle) {
        this.statBundle = statBundle;
    }
}
