// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class InterconnectCRU implements Serializable {
    private String interconnectCRURef;

    public String getInterconnectCRURef() {
        return interconnectCRURef;
    }

    public void setInterconnectCRURef(String interconnectCRURef) {
        this.interconnectCRURef = interconnectCRURef;
    }
}
