// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroupConnectivityTestDescriptor implements Serializable {
    private String groupRef;
    private AsyncMirrorGroupConnectivityTestType requestedTestType;
    private int testIterations;
    private int timeout;

    public String getGroupRef() {
        return groupRef;
    }

    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
    }

    public AsyncMirrorGroupConnectivityTestType getRequestedTestType() {
        return requestedTestType;
    }

    public void setRequestedTestType(AsyncMirrorGroupConnectivityTestType requestedTestType) {
        this.requestedTestType = requestedTestType;
    }

    public int getTestIterations() {
        return testIterations;
    }

    public void setTestIterations(int testIterations) {
        this.testIterations = testIterations;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
