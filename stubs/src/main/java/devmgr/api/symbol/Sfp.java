// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Sfp implements Serializable {
    private String sfpRef;

    public String getSfpRef() {
        return sfpRef;
    }

    public void setSfpRef(String sfpRef) {
        this.sfpRef = sfpRef;
    }
}
