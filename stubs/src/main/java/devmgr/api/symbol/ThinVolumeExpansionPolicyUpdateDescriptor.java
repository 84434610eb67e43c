// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ThinVolumeExpansionPolicyUpdateDescriptor implements Serializable {
    private String volumeRef;
    private ThinVolumeRepositoryExpansionPolicy policy;

    public String getVolumeRef() {
        return volumeRef;
    }

    public void setVolumeRef(String volumeRef) {
        this.volumeRef = volumeRef;
    }

    public ThinVolumeRepositoryExpansionPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(ThinVolumeRepositoryExpansionPolicy policy) {
        this.policy = policy;
    }
}
