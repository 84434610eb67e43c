// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RawDataRetrieveStartDesc implements Serializable {
    private String controllerRef;
    private RawDataRetrieveStartDetails details;

    public String getControllerRef() {
        return controllerRef;
    }

    public void setControllerRef(String controllerRef) {
        this.controllerRef = controllerRef;
    }

    public RawDataRetrieveStartDetails getDetails() {
        return details;
    }

    public void setDetails(RawDataRetrieveStartDetails details) {
        this.details = details;
    }
}
