// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AccessVolume implements Serializable {
    private String accessVolumeRef;
    private long capacity;
    private String currentManager;
    private String worldWideName;

    public String getAccessVolumeRef() {
        return accessVolumeRef;
    }

    public void setAccessVolumeRef(String accessVolumeRef) {
        this.accessVolumeRef = accessVolumeRef;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public String getCurrentManager() {
        return currentManager;
    }

    public void setCurrentManager(String currentManager) {
        this.currentManager = currentManager;
    }

    public String getWorldWideName() {
        return worldWideName;
    }

    public void setWorldWideName(String worldWideName) {
        this.worldWideName = worldWideName;
    }
}
