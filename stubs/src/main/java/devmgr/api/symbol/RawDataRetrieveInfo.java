// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RawDataRetrieveInfo implements Serializable {
    private RawDataRetrieveDetails details;

    public RawDataRetrieveDetails getDetails() {
        return details;
    }

    public void setDetails(RawDataRetrieveDetails details) {
        this.details = details;
    }
}
