// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ControllerChangeableProperties implements Serializable {
    private String[] ipv4DefaultRouterAddress;
    private IpV6AddressData[] ipv6DefaultRouterAddress;
    private boolean[] remoteAccessEnabled;

    public String[] getIpv4DefaultRouterAddress() {
        return ipv4DefaultRouterAddress;
    }

    public void setIpv4DefaultRouterAddress(String[] ipv4DefaultRouterAddress) {
        this.ipv4DefaultRouterAddress = ipv4DefaultRouterAddress;
    }

    public IpV6AddressData[] getIpv6DefaultRouterAddress() {
        return ipv6DefaultRouterAddress;
    }

    public void setIpv6DefaultRouterAddress(IpV6AddressData[] ipv6DefaultRouterAddress) {
        this.ipv6DefaultRouterAddress = ipv6DefaultRouterAddress;
    }

    public boolean[] getRemoteAccessEnabled() {
        return remoteAccessEnabled;
    }

    public void setRemoteAccessEnabled(boolean[] remoteAccessEnabled) {
        this.remoteAccessEnabled = remoteAccessEnabled;
    }
}
