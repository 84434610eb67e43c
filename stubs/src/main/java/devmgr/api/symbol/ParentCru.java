// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"supportCru=parentSupportCru"})
public class ParentCru implements Serializable {
    private ParentCruType type;
    private String parentSupportCru;

    public ParentCruType getType() {
        return type;
    }

    public void setType(ParentCruType type) {
        this.type = type;
    }

    public String getParentSupportCru() {
        return parentSupportCru;
    }

    public void setParentSupportCru(String parentSupportCru) {
        this.parentSupportCru = parentSupportCru;
    }
}
