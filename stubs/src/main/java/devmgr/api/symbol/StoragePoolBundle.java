// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.HostEx;
import devmgr.api.model.HostGroup;

import java.io.Serializable;

public class StoragePoolBundle implements Serializable {
    private HostEx[] host;
    private HostGroup[] cluster;
    private HostPort[] hostPort;
    private Initiator[] initiator;
    private LUNMapping[] lunMapping;
    private Target[] target;
    private RemoteTarget[] remoteTarget;

    public HostEx[] getHost() {
        return host;
    }

    public void setHost(HostEx[] host) {
        this.host = host;
    }

    public HostGroup[] getCluster() {
        return cluster;
    }

    public void setCluster(HostGroup[] cluster) {
        this.cluster = cluster;
    }

    public HostPort[] getHostPort() {
        return hostPort;
    }

    public void setHostPort(HostPort[] hostPort) {
        this.hostPort = hostPort;
    }

    public Initiator[] getInitiator() {
        return initiator;
    }

    public void setInitiator(Initiator[] initiator) {
        this.initiator = initiator;
    }

    public LUNMapping[] getLunMapping() {
        return lunMapping;
    }

    public void setLunMapping(LUNMapping[] lunMapping) {
        this.lunMapping = lunMapping;
    }

    public Target[] getTarget() {
        return target;
    }

    public void setTarget(Target[] target) {
        this.target = target;
    }

    public RemoteTarget[] getRemoteTarget() {
        return remoteTarget;
    }

    public void setRemoteTarget(RemoteTarget[] remoteTarget) {
        this.remoteTarget = remoteTarget;
    }
}
