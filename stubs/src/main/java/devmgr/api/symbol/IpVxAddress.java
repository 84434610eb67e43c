// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"ipv4=ipv4Address", "ipv6=ipv6Address"})
public class IpVxAddress implements Serializable {
    private IpAddressType addressType;
    private String ipv4Address;
    private String ipv6Address;

    public IpAddressType getAddressType() {
        return addressType;
    }

    public void setAddressType(IpAddressType addressType) {
        this.addressType = addressType;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }
}
