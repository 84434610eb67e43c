// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DiskPoolThresholdUpdateDescriptor implements Serializable {
    private String volumeGroupRef;
    private DiskPoolThresholdType thresholdType;
    private int newThresholdValue;

    public String getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setVolumeGroupRef(String volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public DiskPoolThresholdType getThresholdType() {
        return thresholdType;
    }

    public void setThresholdType(DiskPoolThresholdType thresholdType) {
        this.thresholdType = thresholdType;
    }

    public int getNewThresholdValue() {
        return newThresholdValue;
    }

    public void setNewThresholdValue(int newThresholdValue) {
        this.newThresholdValue = newThresholdValue;
    }
}
