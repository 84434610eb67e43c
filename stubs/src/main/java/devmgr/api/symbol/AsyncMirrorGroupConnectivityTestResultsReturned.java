// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupConnectivityTestResultsReturned implements Serializable {
    private ReturnCode returnCode;
    private AsyncMirrorGroupConnectivityTestResults testResults;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public AsyncMirrorGroupConnectivityTestResults getTestResults() {
        return testResults;
    }

    public void setTestResults(AsyncMirrorGroupConnectivityTestResults testResults) {
        this.testResults = testResults;
    }
}
