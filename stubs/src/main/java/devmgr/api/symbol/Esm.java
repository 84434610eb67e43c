// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Esm implements Serializable {
    private String esmRef;
    private ComponentLocation physicalLocation;

    public String getEsmRef() {
        return esmRef;
    }

    public void setEsmRef(String esmRef) {
        this.esmRef = esmRef;
    }

    public ComponentLocation getPhysicalLocation() {
        return physicalLocation;
    }

    public void setPhysicalLocation(ComponentLocation physicalLocation) {
        this.physicalLocation = physicalLocation;
    }
}
