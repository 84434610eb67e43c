// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class InitiatorTargetInitialProperties implements Serializable {
    private ScsiNodeName[] nodeName;
    private ScsiInitiatorTargetBaseProperties scsiInitiatorTargetBaseProperties;

    public ScsiNodeName[] getNodeName() {
        return nodeName;
    }

    public void setNodeName(ScsiNodeName[] nodeName) {
        this.nodeName = nodeName;
    }

    public ScsiInitiatorTargetBaseProperties getSCSIInitiatorTargetBaseProperties() {
        return scsiInitiatorTargetBaseProperties;
    }

    public void setSCSIInitiatorTargetBaseProperties(ScsiInitiatorTargetBaseProperties scsiInitiatorTargetBaseProperties) {
        this.scsiInitiatorTargetBaseProperties = scsiInitiatorTargetBaseProperties;
    }
}
