// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class IscsiInitiatorTargetBaseParameters implements Serializable {
    private TargetPortal[] portals;

    public TargetPortal[] getPortals() {
        return portals;
    }

    public void setPortals(TargetPortal[] portals) {
        this.portals = portals;
    }
}
