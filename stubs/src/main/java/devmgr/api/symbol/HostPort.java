// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class HostPort implements Serializable {
    private String hostPortRef;
    private String hostPortName;
    private SCSIInitiatorPortId portId;
    private String hostRef;
    private String label;

    public String getHostPortRef() {
        return hostPortRef;
    }

    public void setHostPortRef(String hostPortRef) {
        this.hostPortRef = hostPortRef;
    }

    public String getHostPortName() {
        return hostPortName;
    }

    public void setHostPortName(String hostPortName) {
        this.hostPortName = hostPortName;
    }

    public SCSIInitiatorPortId getPortId() {
        return portId;
    }

    public void setPortId(SCSIInitiatorPortId portId) {
        this.portId = portId;
    }

    public String getHostRef() {
        return hostRef;
    }

    public void setHostRef(String hostRef) {
        this.hostRef = hostRef;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
