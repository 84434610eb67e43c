// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SupportCRU implements Serializable {
    private String supportCRURef;

    public String getSupportCRURef() {
        return supportCRURef;
    }

    public void setSupportCRURef(String supportCRURef) {
        this.supportCRURef = supportCRURef;
    }
}
