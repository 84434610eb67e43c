/*
 * Records a change in a storage system's password status as a previous and a current
 * PasswordStatus, tagged with the storage system id from StorageDeviceEvent. It extends Event
 * directly rather than ObjectChangeEvent, so it carries no object lists, only the timestamp and
 * the eventNumber that orders events through compareTo. Callers fill every field through setters
 * after default construction; no constructor sets anything.
 */
package com.ni.eseries.aa.devicemgt.model.events;

import com.ni.eseries.aa.devicemgt.model.PasswordStatus;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Password status event
 */
@ApiModel(value = "Password status event")
public class PasswordStatusEvent extends Event implements Serializable, StorageDeviceEvent {
    /**
     * Serial version for the Java serialization this class inherits from Event.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Previous password status 
     */
    @ApiModelProperty(required = true, value = "")
    private PasswordStatus previousStatus;
    
    /**
     * Current password status
     */
    @ApiModelProperty(required = true, value = "")
    private PasswordStatus currentStatus;
    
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
        // Stored unchecked; null is accepted.
        this.storageSystemId = storageSystemId;
    }

    /**
     * @return the previousStatus
     */
    public PasswordStatus getPreviousStatus() {
        return previousStatus;
    }

    /**
     * @param previousStatus the previousStatus to set
     */
    public void setPreviousStatus(PasswordStatus previousStatus) {
        // Both statuses are stored as given; nothing checks that previous and current differ.
        this.previousStatus = previousStatus;
    }

    /**
     * @return the currentStatus
     */
    public PasswordStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * @param currentStatus the currentStatus to set
     */
    public void setCurrentStatus(PasswordStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Event types
     */
    @ApiModelProperty(required = true, value = "")
    private EventType eventType = EventType.passwordStatusEvent;
    @Override
    public EventType getEventType() {
        // Always passwordStatusEvent, as the field has no setter.
        return eventType;
    }
}
