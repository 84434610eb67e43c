// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeCandidate implements Serializable {
    private String freeExtentRef;
    private RAIDLevel raidLevel;
    private long rawSize;
    private long usableSize;
    private int driveCount;
    private DriveRefList driveRefList;
    private CandidateSelectionType candidateSelectionType;
    private DriveMediaType driveMediaType;
    private PhysicalDriveType phyDriveType;
    private int driveBlockFormat;
    private int spindleSpeed;
    private boolean spindleSpeedMatch;
    private SecurityType securityType;
    private boolean protectionInformationCapable;
    private ProtectionInformationCapabilities protectionInformationCapabilities;
    private boolean trayLossProtection;
    private boolean drawerLossProtection;
    private boolean allocateReservedSpace;
    private boolean dssPreallocEnabled;
    private VolumeGroupTypeData volumeCandidateData;

    public String getFreeExtentRef() {
        return freeExtentRef;
    }

    public void setFreeExtentRef(String freeExtentRef) {
        this.freeExtentRef = freeExtentRef;
    }

    public RAIDLevel getRaidLevel() {
        return raidLevel;
    }

    public void setRaidLevel(RAIDLevel raidLevel) {
        this.raidLevel = raidLevel;
    }

    public long getRawSize() {
        return rawSize;
    }

    public void setRawSize(long rawSize) {
        this.rawSize = rawSize;
    }

    public long getUsableSize() {
        return usableSize;
    }

    public void setUsableSize(long usableSize) {
        this.usableSize = usableSize;
    }

    public int getDriveCount() {
        return driveCount;
    }

    public void setDriveCount(int driveCount) {
        this.driveCount = driveCount;
    }

    public DriveRefList getDriveRefList() {
        return driveRefList;
    }

    public void setDriveRefList(DriveRefList driveRefList) {
        this.driveRefList = driveRefList;
    }

    public CandidateSelectionType getCandidateSelectionType() {
        return candidateSelectionType;
    }

    public void setCandidateSelectionType(CandidateSelectionType candidateSelectionType) {
        this.candidateSelectionType = candidateSelectionType;
    }

    public DriveMediaType getDriveMediaType() {
        return driveMediaType;
    }

    public void setDriveMediaType(DriveMediaType driveMediaType) {
        this.driveMediaType = driveMediaType;
    }

    public PhysicalDriveType getPhyDriveType() {
        return phyDriveType;
    }

    public void setPhyDriveType(PhysicalDriveType phyDriveType) {
        this.phyDriveType = phyDriveType;
    }

    public int getDriveBlockFormat() {
        return driveBlockFormat;
    }

    public void setDriveBlockFormat(int driveBlockFormat) {
        this.driveBlockFormat = driveBlockFormat;
    }

    public int getSpindleSpeed() {
        return spindleSpeed;
    }

    public void setSpindleSpeed(int spindleSpeed) {
        this.spindleSpeed = spindleSpeed;
    }

    public boolean isSpindleSpeedMatch() {
        return spindleSpeedMatch;
    }

    public void setSpindleSpeedMatch(boolean spindleSpeedMatch) {
        this.spindleSpeedMatch = spindleSpeedMatch;
    }

    public SecurityType getSecurityType() {
        return securityType;
    }

    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
    }

    public boolean isProtectionInformationCapable() {
        return protectionInformationCapable;
    }

    public void setProtectionInformationCapable(boolean protectionInformationCapable) {
        this.protectionInformationCapable = protectionInformationCapable;
    }

    public ProtectionInformationCapabilities getProtectionInformationCapabilities() {
        return protectionInformationCapabilities;
    }

    public void setProtectionInformationCapabilities(ProtectionInformationCapabilities protectionInformationCapabilities) {
        this.protectionInformationCapabilities = protectionInformationCapabilities;
    }

    public boolean isTrayLossProtection() {
        return trayLossProtection;
    }

    public void setTrayLossProtection(boolean trayLossProtection) {
        this.trayLossProtection = trayLossProtection;
    }

    public boolean isDrawerLossProtection() {
        return drawerLossProtection;
    }

    public void setDrawerLossProtection(boolean drawerLossProtection) {
        this.drawerLossProtection = drawerLossProtection;
    }

    public boolean isAllocateReservedSpace() {
        return allocateReservedSpace;
    }

    public void setAllocateReservedSpace(boolean allocateReservedSpace) {
        this.allocateReservedSpace = allocateReservedSpace;
    }

    public boolean isDssPreallocEnabled() {
        return dssPreallocEnabled;
    }

    public void setDssPreallocEnabled(boolean dssPreallocEnabled) {
        this.dssPreallocEnabled = dssPreallocEnabled;
    }

    public VolumeGroupTypeData getVolumeCandidateData() {
        return volumeCandidateData;
    }

    public void setVolumeCandidateData(VolumeGroupTypeData volumeCandidateData) {
        this.volumeCandidateData = volumeCandidateData;
    }
}
