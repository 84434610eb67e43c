// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"fc=portName", "iscsi=iscsiPortName", "sas=sasPortName", "ib=ibPortName"})
public class SCSIInitiatorPortId implements Serializable {
    private IOInterfaceType ioInterfaceType;
    private String portName;
    private IscsiInitiatorPortId iscsiPortName;
    private String sasPortName;
    private String ibPortName;

    public IOInterfaceType getIoInterfaceType() {
        return ioInterfaceType;
    }

    public void setIoInterfaceType(IOInterfaceType ioInterfaceType) {
        this.ioInterfaceType = ioInterfaceType;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public IscsiInitiatorPortId getIscsiPortName() {
        return iscsiPortName;
    }

    public void setIscsiPortName(IscsiInitiatorPortId iscsiPortName) {
        this.iscsiPortName = iscsiPortName;
    }

    public String getSasPortName() {
        return sasPortName;
    }

    public void setSasPortName(String sasPortName) {
        this.sasPortName = sasPortName;
    }

    public String getIbPortName() {
        return ibPortName;
    }

    public void setIbPortName(String ibPortName) {
        this.ibPortName = ibPortName;
    }
}
