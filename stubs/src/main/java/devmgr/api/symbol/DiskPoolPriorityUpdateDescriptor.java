// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DiskPoolPriorityUpdateDescriptor implements Serializable {
    private String volumeGroupRef;
    private DiskPoolPriorityType priorityType;
    private DiskPoolOperationPriority newPriorityValue;

    public String getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setVolumeGroupRef(String volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public DiskPoolPriorityType getPriorityType() {
        return priorityType;
    }

    public void setPriorityType(DiskPoolPriorityType priorityType) {
        this.priorityType = priorityType;
    }

    public DiskPoolOperationPriority getNewPriorityValue() {
        return newPriorityValue;
    }

    public void setNewPriorityValue(DiskPoolOperationPriority newPriorityValue) {
        this.newPriorityValue = newPriorityValue;
    }
}
