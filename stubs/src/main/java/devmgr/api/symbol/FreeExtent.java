// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class FreeExtent implements Serializable {
    private String freeExtentRef;
    private String volumeGroupRef;
    private RAIDLevel raidLevel;
    private long rawCapacity;

    public String getFreeExtentRef() {
        return freeExtentRef;
    }

    public void setFreeExtentRef(String freeExtentRef) {
        this.freeExtentRef = freeExtentRef;
    }

    public String getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setVolumeGroupRef(String volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public RAIDLevel getRaidLevel() {
        return raidLevel;
    }

    public void setRaidLevel(RAIDLevel raidLevel) {
        this.raidLevel = raidLevel;
    }

    public long getRawCapacity() {
        return rawCapacity;
    }

    public void setRawCapacity(long rawCapacity) {
        this.rawCapacity = rawCapacity;
    }
}
