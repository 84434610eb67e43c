// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class IscsiInitiatorPortId implements Serializable {
    private String initiatorNodeName;

    public String getInitiatorNodeName() {
        return initiatorNodeName;
    }

    public void setInitiatorNodeName(String initiatorNodeName) {
        this.initiatorNodeName = initiatorNodeName;
    }
}
