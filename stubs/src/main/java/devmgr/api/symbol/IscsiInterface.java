// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class IscsiInterface implements Serializable {
    private String interfaceRef;
    private int channel;
    private String iqn;
    private IpV4Data ipv4Data;
    private IscsiInterfaceData interfaceData;

    public String getInterfaceRef() {
        return interfaceRef;
    }

    public void setInterfaceRef(String interfaceRef) {
        this.interfaceRef = interfaceRef;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getIqn() {
        return iqn;
    }

    public void setIqn(String iqn) {
        this.iqn = iqn;
    }

    public IpV4Data getIpv4Data() {
        return ipv4Data;
    }

    public void setIpv4Data(IpV4Data ipv4Data) {
        this.ipv4Data = ipv4Data;
    }

    public IscsiInterfaceData getInterfaceData() {
        return interfaceData;
    }

    public void setInterfaceData(IscsiInterfaceData interfaceData) {
        this.interfaceData = interfaceData;
    }
}
