// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"sata=sataDriveAttributes"})
public class DrivePhysicalTypeData implements Serializable {
    private PhysicalDriveType phyDriveType;
    private DriveSataAttributes sataDriveAttributes;

    public PhysicalDriveType getPhyDriveType() {
        return phyDriveType;
    }

    public void setPhyDriveType(PhysicalDriveType phyDriveType) {
        this.phyDriveType = phyDriveType;
    }

    public DriveSataAttributes getSataDriveAttributes() {
        return sataDriveAttributes;
    }

    public void setSataDriveAttributes(DriveSataAttributes sataDriveAttributes) {
        this.sataDriveAttributes = sataDriveAttributes;
    }
}
