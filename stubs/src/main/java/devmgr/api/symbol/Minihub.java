// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Minihub implements Serializable {
    private String minihubRef;

    public String getMinihubRef() {
        return minihubRef;
    }

    public void setMinihubRef(String minihubRef) {
        this.minihubRef = minihubRef;
    }
}
