// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RemoteTargetCreationDescriptor implements Serializable {
    private InitiatorTargetInitialProperties remoteTargetSettings;

    public InitiatorTargetInitialProperties getRemoteTargetSettings() {
        return remoteTargetSettings;
    }

    public void setRemoteTargetSettings(InitiatorTargetInitialProperties remoteTargetSettings) {
        this.remoteTargetSettings = remoteTargetSettings;
    }
}
