// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeGroup implements Serializable {
    private String volumeGroupRef;
    private String label;
    private String worldWideName;
    private RAIDLevel raidLevel;
    private VolumeGroupState state;
    private SecurityType securityType;
    private DriveMediaType driveMediaType;
    private PhysicalDriveType drivePhysicalType;
    private ProtectionInformationCapabilities protectionInformationCapabilities;
    private long totalRaidedSpace;
    private long usedSpace;
    private VolumeGroupTypeData volumeGroupData;

    public String getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setVolumeGroupRef(String volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getWorldWideName() {
        return worldWideName;
    }

    public void setWorldWideName(String worldWideName) {
        this.worldWideName = worldWideName;
    }

    public RAIDLevel getRaidLevel() {
        return raidLevel;
    }

    public void setRaidLevel(RAIDLevel raidLevel) {
        this.raidLevel = raidLevel;
    }

    public VolumeGroupState getState() {
        return state;
    }

    public void setState(VolumeGroupState state) {
        this.state = state;
    }

    public SecurityType getSecurityType() {
        return securityType;
    }

    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
    }

    public DriveMediaType getDriveMediaType() {
        return driveMediaType;
    }

    public void setDriveMediaType(DriveMediaType driveMediaType) {
        this.driveMediaType = driveMediaType;
    }

    public PhysicalDriveType getDrivePhysicalType() {
        return drivePhysicalType;
    }

    public void setDrivePhysicalType(PhysicalDriveType drivePhysicalType) {
        this.drivePhysicalType = drivePhysicalType;
    }

    public ProtectionInformationCapabilities getProtectionInformationCapabilities() {
        return protectionInformationCapabilities;
    }

    public void setProtectionInformationCapabilities(ProtectionInformationCapabilities protectionInformationCapabilities) {
        this.protectionInformationCapabilities = protectionInformationCapabilities;
    }

    public long getTotalRaidedSpace() {
        return totalRaidedSpace;
    }

    public void setTotalRaidedSpace(long totalRaidedSpace) {
        this.totalRaidedSpace = totalRaidedSpace;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public VolumeGroupTypeData getVolumeGroupData() {
        return volumeGroupData;
    }

    public void setVolumeGroupData(VolumeGroupTypeData volumeGroupData) {
        this.volumeGroupData = volumeGroupData;
    }
}
