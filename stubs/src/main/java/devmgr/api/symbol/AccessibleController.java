// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AccessibleController implements Serializable {
    private String thisController;
    private SAIdentifier saId;

    public String getThisController() {
        return thisController;
    }

    public void setThisController(String thisController) {
        this.thisController = thisController;
    }

    public SAIdentifier getSaId() {
        return saId;
    }

    public void setSaId(SAIdentifier saId) {
        this.saId = saId;
    }
}
