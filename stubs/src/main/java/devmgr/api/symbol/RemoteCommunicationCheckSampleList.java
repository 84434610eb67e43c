// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RemoteCommunicationCheckSampleList implements Serializable {
    private ReturnCode returnCode;
    private RemoteCommunicationCheckStatus testStatus;
    private int timeout;
    private RemoteCommunicationCheckSample[] remoteCommunicationCheckSamples;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public RemoteCommunicationCheckStatus getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(RemoteCommunicationCheckStatus testStatus) {
        this.testStatus = testStatus;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public RemoteCommunicationCheckSample[] getRemoteCommunicationCheckSamples() {
        return remoteCommunicationCheckSamples;
    }

    public void setRemoteCommunicationCheckSamples(RemoteCommunicationCheckSample[] remoteCommunicationCheckSamples) {
        this.remoteCommunicationCheckSamples = remoteCommunicationCheckSamples;
    }
}
