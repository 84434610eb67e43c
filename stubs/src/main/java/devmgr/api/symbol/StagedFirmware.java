// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class StagedFirmware implements Serializable {
    private boolean stagedFwValid;

    public boolean isStagedFwValid() {
        return stagedFwValid;
    }

    public void setStagedFwValid(boolean stagedFwValid) {
        this.stagedFwValid = stagedFwValid;
    }
}
