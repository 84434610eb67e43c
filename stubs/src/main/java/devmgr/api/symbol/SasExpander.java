// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SasExpander implements Serializable {
    private String expanderRef;
    private String parentRef;

    public String getExpanderRef() {
        return expanderRef;
    }

    public void setExpanderRef(String expanderRef) {
        this.expanderRef = expanderRef;
    }

    public String getParentRef() {
        return parentRef;
    }

    public void setParentRef(String parentRef) {
        this.parentRef = parentRef;
    }
}
