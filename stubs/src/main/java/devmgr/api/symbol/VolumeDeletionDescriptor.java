// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeDeletionDescriptor implements Serializable {
    private String volumeRef;
    private boolean deleteGroupOnLastVolDeletion;

    public String getVolumeRef() {
        return volumeRef;
    }

    public void setVolumeRef(String volumeRef) {
        this.volumeRef = volumeRef;
    }

    public boolean isDeleteGroupOnLastVolDeletion() {
        return deleteGroupOnLastVolDeletion;
    }

    public void setDeleteGroupOnLastVolDeletion(boolean deleteGroupOnLastVolDeletion) {
        this.deleteGroupOnLastVolDeletion = deleteGroupOnLastVolDeletion;
    }
}
