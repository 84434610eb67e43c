// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"iscsi=iscsiNodeName", "fc=remoteNodeWWN"})
public class ScsiNodeName implements Serializable {
    private IOInterfaceType ioInterfaceType;
    private String iscsiNodeName;
    private String remoteNodeWWN;

    public IOInterfaceType getIoInterfaceType() {
        return ioInterfaceType;
    }

    public void setIoInterfaceType(IOInterfaceType ioInterfaceType) {
        this.ioInterfaceType = ioInterfaceType;
    }

    public String getIscsiNodeName() {
        return iscsiNodeName;
    }

    public void setIscsiNodeName(String iscsiNodeName) {
        this.iscsiNodeName = iscsiNodeName;
    }

    public String getRemoteNodeWWN() {
        return remoteNodeWWN;
    }

    public void setRemoteNodeWWN(String remoteNodeWWN) {
        this.remoteNodeWWN = remoteNodeWWN;
    }
}
