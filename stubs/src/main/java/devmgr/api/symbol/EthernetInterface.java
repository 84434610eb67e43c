// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class EthernetInterface implements Serializable {
    private String interfaceRef;
    private int channel;
    private LinkStatus linkStatus;
    private boolean ipv4Enabled;
    private int ip;
    private String ipv4Address;
    private IpV4ConfigMethod ipv4AddressConfigMethod;
    private boolean ipv6Enabled;
    private IpV6AddressData ipv6LocalAddress;
    private IpV6AddressData ipv6PortStaticRoutableAddress;
    private IpV6ConfigMethod ipv6AddressConfigMethod;
    // the settings the interface reports back after setEthernetInterfaceProperties / setControllerProperties
    private String interfaceName;
    private String ipv4SubnetMask;
    private String ipv4GatewayAddress;
    private IpV6AddressData ipv6GatewayAddress;
    private EthernetSpeedSetting configuredSpeedSetting;
    private boolean remoteAccessEnabled;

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

    public LinkStatus getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(LinkStatus linkStatus) {
        this.linkStatus = linkStatus;
    }

    public boolean isIpv4Enabled() {
        return ipv4Enabled;
    }

    public void setIpv4Enabled(boolean ipv4Enabled) {
        this.ipv4Enabled = ipv4Enabled;
    }

    public int getIp() {
        return ip;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public IpV4ConfigMethod getIpv4AddressConfigMethod() {
        return ipv4AddressConfigMethod;
    }

    public void setIpv4AddressConfigMethod(IpV4ConfigMethod ipv4AddressConfigMethod) {
        this.ipv4AddressConfigMethod = ipv4AddressConfigMethod;
    }

    public boolean isIpv6Enabled() {
        return ipv6Enabled;
    }

    public void setIpv6Enabled(boolean ipv6Enabled) {
        this.ipv6Enabled = ipv6Enabled;
    }

    public IpV6AddressData getIpv6LocalAddress() {
        return ipv6LocalAddress;
    }

    public void setIpv6LocalAddress(IpV6AddressData ipv6LocalAddress) {
        this.ipv6LocalAddress = ipv6LocalAddress;
    }

    public IpV6AddressData getIpv6PortStaticRoutableAddress() {
        return ipv6PortStaticRoutableAddress;
    }

    public void setIpv6PortStaticRoutableAddress(IpV6AddressData ipv6PortStaticRoutableAddress) {
        this.ipv6PortStaticRoutableAddress = ipv6PortStaticRoutableAddress;
    }

    public IpV6ConfigMethod getIpv6AddressConfigMethod() {
        return ipv6AddressConfigMethod;
    }

    public void setIpv6AddressConfigMethod(IpV6ConfigMethod ipv6AddressConfigMethod) {
        this.ipv6AddressConfigMethod = ipv6AddressConfigMethod;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getIpv4SubnetMask() {
        return ipv4SubnetMask;
    }

    public void setIpv4SubnetMask(String ipv4SubnetMask) {
        this.ipv4SubnetMask = ipv4SubnetMask;
    }

    public String getIpv4GatewayAddress() {
        return ipv4GatewayAddress;
    }

    public void setIpv4GatewayAddress(String ipv4GatewayAddress) {
        this.ipv4GatewayAddress = ipv4GatewayAddress;
    }

    public IpV6AddressData getIpv6GatewayAddress() {
        return ipv6GatewayAddress;
    }

    public void setIpv6GatewayAddress(IpV6AddressData ipv6GatewayAddress) {
        this.ipv6GatewayAddress = ipv6GatewayAddress;
    }

    public EthernetSpeedSetting getConfiguredSpeedSetting() {
        return configuredSpeedSetting;
    }

    public void setConfiguredSpeedSetting(EthernetSpeedSetting configuredSpeedSetting) {
        this.configuredSpeedSetting = configuredSpeedSetting;
    }

    public boolean isRemoteAccessEnabled() {
        return remoteAccessEnabled;
    }

    public void setRemoteAccessEnabled(boolean remoteAccessEnabled) {
        this.remoteAccessEnabled = remoteAccessEnabled;
    }
}
