// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DbmCheckRetrieveDetails implements Serializable {
    private DbmValidationStatus validationStatus;

    public DbmValidationStatus getValidationStatus() {
        return validationStatus;
    }

    public void setValidationStatus(DbmValidationStatus validationStatus) {
        this.validationStatus = validationStatus;
    }
}
