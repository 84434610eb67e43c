// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Drive implements Serializable {
    private String driveRef;
    private DriveStatus status;
    private ComponentLocation physicalLocation;
    private String currentVolumeGroupRef;
    private boolean hotSpare;
    private String sparedForDriveRef;
    private boolean available;
    private boolean offline;
    private boolean removed;
    private boolean pfa;
    private boolean uncertified;
    private boolean invalidDriveData;
    private boolean nonRedundantAccess;
    private boolean hasDegradedChannel;
    private long rawCapacity;
    private long usableCapacity;
    private String worldWideName;
    private String serialNumber;
    private String manufacturer;
    private String productID;
    private String softwareVersion;
    private String fpgaVersion;
    private long manufacturerDate;
    private int spindleSpeed;
    private DriveMediaType driveMediaType;
    private DriveTypeData interfaceType;
    private PhysicalDriveType phyDriveType;
    private DrivePhysicalTypeData phyDriveTypeData;
    private boolean fdeCapable;
    private boolean fdeEnabled;
    private boolean fdeLocked;
    private String lockKeyID;
    private boolean protectionInformationCapable;

    public String getDriveRef() {
        return driveRef;
    }

    public void setDriveRef(String driveRef) {
        this.driveRef = driveRef;
    }

    public DriveStatus getStatus() {
        return status;
    }

    public void setStatus(DriveStatus status) {
        this.status = status;
    }

    public ComponentLocation getPhysicalLocation() {
        return physicalLocation;
    }

    public void setPhysicalLocation(ComponentLocation physicalLocation) {
        this.physicalLocation = physicalLocation;
    }

    public String getCurrentVolumeGroupRef() {
        return currentVolumeGroupRef;
    }

    public void setCurrentVolumeGroupRef(String currentVolumeGroupRef) {
        this.currentVolumeGroupRef = currentVolumeGroupRef;
    }

    public boolean isHotSpare() {
        return hotSpare;
    }

    public void setHotSpare(boolean hotSpare) {
        this.hotSpare = hotSpare;
    }

    public String getSparedForDriveRef() {
        return sparedForDriveRef;
    }

    public void setSparedForDriveRef(String sparedForDriveRef) {
        this.sparedForDriveRef = sparedForDriveRef;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public boolean isPfa() {
        return pfa;
    }

    public void setPfa(boolean pfa) {
        this.pfa = pfa;
    }

    public boolean isUncertified() {
        return uncertified;
    }

    public void setUncertified(boolean uncertified) {
        this.uncertified = uncertified;
    }

    public boolean isInvalidDriveData() {
        return invalidDriveData;
    }

    public void setInvalidDriveData(boolean invalidDriveData) {
        this.invalidDriveData = invalidDriveData;
    }

    public boolean isNonRedundantAccess() {
        return nonRedundantAccess;
    }

    public void setNonRedundantAccess(boolean nonRedundantAccess) {
        this.nonRedundantAccess = nonRedundantAccess;
    }

    public boolean isHasDegradedChannel() {
        return hasDegradedChannel;
    }

    public void setHasDegradedChannel(boolean hasDegradedChannel) {
        this.hasDegradedChannel = hasDegradedChannel;
    }

    public long getRawCapacity() {
        return rawCapacity;
    }

    public void setRawCapacity(long rawCapacity) {
        this.rawCapacity = rawCapacity;
    }

    public long getUsableCapacity() {
        return usableCapacity;
    }

    public void setUsableCapacity(long usableCapacity) {
        this.usableCapacity = usableCapacity;
    }

    public String getWorldWideName() {
        return worldWideName;
    }

    public void setWorldWideName(String worldWideName) {
        this.worldWideName = worldWideName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getFpgaVersion() {
        return fpgaVersion;
    }

    public void setFpgaVersion(String fpgaVersion) {
        this.fpgaVersion = fpgaVersion;
    }

    public long getManufacturerDate() {
        return manufacturerDate;
    }

    public void setManufacturerDate(long manufacturerDate) {
        this.manufacturerDate = manufacturerDate;
    }

    public int getSpindleSpeed() {
        return spindleSpeed;
    }

    public void setSpindleSpeed(int spindleSpeed) {
        this.spindleSpeed = spindleSpeed;
    }

    public DriveMediaType getDriveMediaType() {
        return driveMediaType;
    }

    public void setDriveMediaType(DriveMediaType driveMediaType) {
        this.driveMediaType = driveMediaType;
    }

    public DriveTypeData getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(DriveTypeData interfaceType) {
        this.interfaceType = interfaceType;
    }

    public PhysicalDriveType getPhyDriveType() {
        return phyDriveType;
    }

    public void setPhyDriveType(PhysicalDriveType phyDriveType) {
        this.phyDriveType = phyDriveType;
    }

    public DrivePhysicalTypeData getPhyDriveTypeData() {
        return phyDriveTypeData;
    }

    public void setPhyDriveTypeData(DrivePhysicalTypeData phyDriveTypeData) {
        this.phyDriveTypeData = phyDriveTypeData;
    }

    public boolean isFdeCapable() {
        return fdeCapable;
    }

    public void setFdeCapable(boolean fdeCapable) {
        this.fdeCapable = fdeCapable;
    }

    public boolean isFdeEnabled() {
        return fdeEnabled;
    }

    public void setFdeEnabled(boolean fdeEnabled) {
        this.fdeEnabled = fdeEnabled;
    }

    public boolean isFdeLocked() {
        return fdeLocked;
    }

    public void setFdeLocked(boolean fdeLocked) {
        this.fdeLocked = fdeLocked;
    }

    public String getLockKeyID() {
        return lockKeyID;
    }

    public void setLockKeyID(String lockKeyID) {
        this.lockKeyID = lockKeyID;
    }

    public boolean isProtectionInformationCapable() {
        return protectionInformationCapable;
    }

    public void setProtectionInformationCapable(boolean protectionInformationCapable) {
        this.protectionInformationCapable = protectionInformationCapable;
    }
}
