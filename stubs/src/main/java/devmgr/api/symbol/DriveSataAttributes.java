// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DriveSataAttributes implements Serializable {
    private String ataDiskFwRevision;

    public String getAtaDiskFwRevision() {
        return ataDiskFwRevision;
    }

    public void setAtaDiskFwRevision(String ataDiskFwRevision) {
        this.ataDiskFwRevision = ataDiskFwRevision;
    }
}
