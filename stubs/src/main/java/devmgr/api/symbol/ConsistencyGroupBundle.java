// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ConsistencyGroupBundle implements Serializable {
    private ConsistencyGroup[] consistencyGroup;

    public ConsistencyGroup[] getConsistencyGroup() {
        return consistencyGroup;
    }

    public void setConsistencyGroup(ConsistencyGroup[] consistencyGroup) {
        this.consistencyGroup = consistencyGroup;
    }
}
