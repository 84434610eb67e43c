package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A device event
 */
@XmlRootElement
@ApiModel(value = "Base event object", discriminator = "eventType", subTypes = {
        ObjectChangeEvent.class, PasswordStatusEvent.class, StorageDeviceStatusEvent.class
})
public abstract class Event  implements Serializable, Comparable<Event> {

    // Subclasses declare their own serialVersionUID; changing this one breaks deserialization of
    // stored or streamed events.
    private static final long serialVersionUID = 1L;
    
    // Events sort by eventNumber alone, so two events with equal numbers compare as 0 even when
    // their timestamps or types differ. That ordering is not consistent with equals, so a TreeSet
    // or TreeMap would silently drop one of them.
    @Override
    public int compareTo(Event o) {
        // Long.compare avoids the overflow that subtracting two longs and casting the result to
        // int would cause.
        return Long.compare(this.eventNumber, o.eventNumber);
    }
    
    /**
     * Event time stamp
     */
    @ApiModelProperty(required = true, value = "")
    private Date timestamp;
    
    /**
     * Event number, used for ordering
     */
    @ApiModelProperty(required = true, value = "")
    private long eventNumber;
    
    /**
     * @return the eventNumber
     */
    public long getEventNumber() {
        return eventNumber;
    }

    /**
     * @param eventNumber the eventNumber to set
     */
    public void setEventNumber(long eventNumber) {
        this.eventNumber = eventNumber;
    }

    /**
     * @return the eventType
     */
    abstract  public EventType getEventType();
    
    
    /**
     * @return the timestamp
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

}
