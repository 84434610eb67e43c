// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeGroupExpansionCandidate implements Serializable {
    private DriveRefList driveRefList;
    private int driveCount;
    private long addedCapacity;

    public DriveRefList getDriveRefList() {
        return driveRefList;
    }

    public void setDriveRefList(DriveRefList driveRefList) {
        this.driveRefList = driveRefList;
    }

    public int getDriveCount() {
        return driveCount;
    }

    public void setDriveCount(int driveCount) {
        this.driveCount = driveCount;
    }

    public long getAddedCapacity() {
        return addedCapacity;
    }

    public void setAddedCapacity(long addedCapacity) {
        this.addedCapacity = addedCapacity;
    }
}
