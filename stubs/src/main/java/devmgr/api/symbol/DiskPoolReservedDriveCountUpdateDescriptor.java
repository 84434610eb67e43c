// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DiskPoolReservedDriveCountUpdateDescriptor implements Serializable {
    private String volumeGroupRef;
    private int newDriveCount;

    public String getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setVolumeGroupRef(String volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public int getNewDriveCount() {
        return newDriveCount;
    }

    public void setNewDriveCount(int newDriveCount) {
        this.newDriveCount = newDriveCount;
    }
}
