// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MelEntry implements Serializable {
    private long sequenceNumber;
    private int eventType;
    private long timeStamp;
    private EventPriority priority;
    private String rawData;
    private int componentType;
    private int componentTray;
    private int componentSlot;
    private int asc;
    private int ascq;
    private int sourceController;

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public EventPriority getPriority() {
        return priority;
    }

    public void setPriority(EventPriority priority) {
        this.priority = priority;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public int getComponentTray() {
        return componentTray;
    }

    public void setComponentTray(int componentTray) {
        this.componentTray = componentTray;
    }

    public int getComponentSlot() {
        return componentSlot;
    }

    public void setComponentSlot(int componentSlot) {
        this.componentSlot = componentSlot;
    }

    public int getAsc() {
        return asc;
    }

    public void setAsc(int asc) {
        this.asc = asc;
    }

    public int getAscq() {
        return ascq;
    }

    public void setAscq(int ascq) {
        this.ascq = ascq;
    }

    public int getSourceController() {
        return sourceController;
    }

    public void setSourceController(int sourceController) {
        this.sourceController = sourceController;
    }
}
