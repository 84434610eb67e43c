// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.ManagementInterface;
import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"ethernet=ethernet"})
public class NetInterfaceTypeData implements Serializable {
    private NetInterfaceType interfaceType;
    private ManagementInterface ethernet;

    public NetInterfaceType getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(NetInterfaceType interfaceType) {
        this.interfaceType = interfaceType;
    }

    public ManagementInterface getEthernet() {
        return ethernet;
    }

    public void setEthernet(ManagementInterface ethernet) {
        this.ethernet = ethernet;
    }
}
