// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RTRAttributes implements Serializable {
    private ParentCru parentCru;

    public ParentCru getParentCru() {
        return parentCru;
    }

    public void setParentCru(ParentCru parentCru) {
        this.parentCru = parentCru;
    }
}
