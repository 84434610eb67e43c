// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeCandidateRequest implements Serializable {
    private RAIDLevel raidLevel;
    private CandidateSelectionTypeData candidateSelectionType;
    private DriveMediaType driveMediaType;
    private PhysicalDriveType phyDriveType;
    private SecurityType securityType;
    private VolumeCandidateRequestTypeData volumeCandidateRequestData;

    public RAIDLevel getRaidLevel() {
        return raidLevel;
    }

    public void setRaidLevel(RAIDLevel raidLevel) {
        this.raidLevel = raidLevel;
    }

    public CandidateSelectionTypeData getCandidateSelectionType() {
        return candidateSelectionType;
    }

    public void setCandidateSelectionType(CandidateSelectionTypeData candidateSelectionType) {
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

    public SecurityType getSecurityType() {
        return securityType;
    }

    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
    }

    public VolumeCandidateRequestTypeData getVolumeCandidateRequestData() {
        return volumeCandidateRequestData;
    }

    public void setVolumeCandidateRequestData(VolumeCandidateRequestTypeData volumeCandidateRequestData) {
        this.volumeCandidateRequestData = volumeCandidateRequestData;
    }
}
