// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeMediaScanParamsUpdateDescriptor implements Serializable {
    private String volumeRef;
    private VolumeMediaScanParams newParams;

    public String getVolumeRef() {
        return volumeRef;
    }

    public void setVolumeRef(String volumeRef) {
        this.volumeRef = volumeRef;
    }

    public VolumeMediaScanParams getNewParams() {
        return newParams;
    }

    public void setNewParams(VolumeMediaScanParams newParams) {
        this.newParams = newParams;
    }
}
