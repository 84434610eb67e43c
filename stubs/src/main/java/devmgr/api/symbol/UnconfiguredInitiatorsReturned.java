// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class UnconfiguredInitiatorsReturned implements Serializable {
    private ReturnCode returnCode;
    private ScsiNodeName[] unconfiguredInitiators;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ScsiNodeName[] getUnconfiguredInitiators() {
        return unconfiguredInitiators;
    }

    public void setUnconfiguredInitiators(ScsiNodeName[] unconfiguredInitiators) {
        this.unconfiguredInitiators = unconfiguredInitiators;
    }
}
