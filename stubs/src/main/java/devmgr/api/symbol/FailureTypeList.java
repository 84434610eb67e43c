// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class FailureTypeList implements Serializable {
    private FailureTypeEntry[] failureList;

    public FailureTypeEntry[] getFailureList() {
        return failureList;
    }

    public void setFailureList(FailureTypeEntry[] failureList) {
        this.failureList = failureList;
    }
}
