// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class TargetPortal implements Serializable {
    private int groupTag;
    private IpVxAddress ipAddress;
    private int tcpListenPort;

    public int getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(int groupTag) {
        this.groupTag = groupTag;
    }

    public IpVxAddress getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(IpVxAddress ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getTcpListenPort() {
        return tcpListenPort;
    }

    public void setTcpListenPort(int tcpListenPort) {
        this.tcpListenPort = tcpListenPort;
    }
}
