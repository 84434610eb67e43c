package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Change to the configuration, carrying the previous and current config gen numbers.
 */
@XmlRootElement
@ApiModel(value = "Indicates the an Object Graph update occurred.  An Object Graph Update corresponds to a change in the Config Gen Number in the object " + 
        "graph")
public class ObjectGraphChangeEvent extends ObjectChangeEvent implements Serializable, StorageDeviceEvent {

    /**
     * Reports a config-gen change for one storage system, identified by both storageSystemId and
     * systemWWN.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Storage system identifier
     */
    @ApiModelProperty(required = true, value = "")
    private String storageSystemId;

    /* (non-Javadoc)
     * @see com.ni.eseries.aa.devicemgt.model.events.StorageDeviceEvent#getStorageSystemId()
     */
    @Override
    public String getStorageSystemId() {
        return storageSystemId;
    }

    /* (non-Javadoc)
     * @see com.ni.eseries.aa.devicemgt.model.events.StorageDeviceEvent#setStorageSystemId(java.lang.String)
     */
    @Override
    public void setStorageSystemId(String storageSystemId) {
        this.storageSystemId = storageSystemId;
    }

    /**
     * The configuration generation number associated with this event.
     */
    @ApiModelProperty(required = true,
                      value = "The config gen number associated to the with these events.")
    private long currentConfigGen;
    
    /**
     * The previous config gen number that was known about.  There may be a gap in the numbers between
     * 2 events.  Do not expect them to be sequential.
     */
    @ApiModelProperty(required = true,
                      value = "The config gen number that was currently known.  It is possible for there to be a gap between " +
                              "currentConfig and previous" +
                              "      Don't expect them to be sequential")
    private long previousConfigGen;
    
    /**
     * Get currentconfiguration generation number
     * @return the currentConfigGen
     */
    public long getCurrentConfigGen() {
        return currentConfigGen;
    }

    /**
     * Set current configuration generation number
     * @param currentConfigGen the currentConfigGen to set
     */
    public void setCurrentConfigGen(long currentConfigGen) {
        // No check ties currentConfigGen to previousConfigGen. Gaps are expected, so consumers
        // must not assume current == previous + 1. For example, previous 10 and current 14 is a
        // valid pair.
        this.currentConfigGen = currentConfigGen;
    }

    /**
     * @return the previousConfigGen
     */
    public long getPreviousConfigGen() {
        return previousConfigGen;
    }

    /**
     * @param previousConfigGen the previousConfigGen to set
     */
    public void setPreviousConfigGen(long previousConfigGen) {
        this.previousConfigGen = previousConfigGen;
    }

    /**
     * Event types
     */
    @ApiModelProperty(required = true, value = "")
    private EventType eventType = EventType.objectGraphChangeEvent;

    /**
     * World Wide Name of the storage system
     */
    @ApiModelProperty(required = true, value = "The storage systems World Wide Name")
    private String systemWWN;
    
    /**
     * The value comes from a field initialised to objectGraphChangeEvent, so it is part of the
     * serialized form.
     */
    @Override
    public EventType getEventType() {
        return eventType;
    }

    /**
     * @return the systemWWN
     */
    public String getSystemWWN() {
        return systemWWN;
    }

    /**
     * @param systemWWN the systemWWN to set
     */
    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

}
