// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeRAIDMigrationDescriptor implements Serializable {
    private String volumeGroupRef;
    private RAIDLevel newRaidLevel;

    public String getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setVolumeGroupRef(String volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public RAIDLevel getNewRaidLevel() {
        return newRaidLevel;
    }

    public void setNewRaidLevel(RAIDLevel newRaidLevel) {
        this.newRaidLevel = newRaidLevel;
    }
}
