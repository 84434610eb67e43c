// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class HostPortMutableProperties implements Serializable {
    private String[] label;
    private SCSIInitiatorPortId[] portId;
    private String[] hostRef;

    public String[] getLabel() {
        return label;
    }

    public void setLabel(String[] label) {
        this.label = label;
    }

    public SCSIInitiatorPortId[] getPortId() {
        return portId;
    }

    public void setPortId(SCSIInitiatorPortId[] portId) {
        this.portId = portId;
    }

    public String[] getHostRef() {
        return hostRef;
    }

    public void setHostRef(String[] hostRef) {
        this.hostRef = hostRef;
    }
}
