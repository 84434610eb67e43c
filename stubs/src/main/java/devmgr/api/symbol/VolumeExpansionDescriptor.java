// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeExpansionDescriptor implements Serializable {
    private String volumeRef;
    private long newCapacity;

    public String getVolumeRef() {
        return volumeRef;
    }

    public void setVolumeRef(String volumeRef) {
        this.volumeRef = volumeRef;
    }

    public long getNewCapacity() {
        return newCapacity;
    }

    public void setNewCapacity(long newCapacity) {
        this.newCapacity = newCapacity;
    }
}
