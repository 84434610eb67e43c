package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.StorageSystemStatus;

import java.io.Serializable;

/**
 * Status of a storage device has changed
 */
@ApiModel(value = "Storage device status event")
public class StorageDeviceStatusEvent extends Event implements Serializable, StorageDeviceEvent {
    /**
     * Field declarations are interleaved with the accessors; all of these values are nullable and
     * unset until their setters run.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Previous storage device status
     * @return previous status
     */
    public StorageSystemStatus getPreviousStatus() {
        return previousStatus;
    }
    
    /**
     * Previous status
     */
    @ApiModelProperty(required = true, value = "")
    private StorageSystemStatus previousStatus;
        
    /**
     * Event types
     */
    @ApiModelProperty(required = true, value = "")
    private EventType eventType = EventType.storageSystemStatusEvent;
    
    /**
     * @return the eventType
     */
    @Override
    public EventType getEventType() {
        return eventType;
    }

    /**
     * @param previousStatus the previousStatus to set
     */
    public void setPreviousStatus(StorageSystemStatus previousStatus) {
        // Previous and current status are set independently; nothing checks that they differ.
        this.previousStatus = previousStatus;
    }

    /**
     * @return the currentStatus
     */
    public StorageSystemStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * @param currentStatus the currentStatus to set
     */
    public void setCurrentStatus(StorageSystemStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Current storage device status
     */
    @ApiModelProperty(required = true, value = "")
    private StorageSystemStatus currentStatus;
    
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
     * Last critical MEL
     */
    @ApiModelProperty(required = true, value = "")
    private Long lastCriticalMEL;
    
    /**
     * Current critical MEL
     */
    @ApiModelProperty(required = true, value = "")
    private Long currentCriticalMEL;
    
    /**
     * Current asup enable state
     */
    @ApiModelProperty(required = true, value = "")
    private Boolean currentASUPEnabledState;
    
    /**
     * @return the lastCriticalMEL
     */
    public Long getLastCriticalMEL() {
        return lastCriticalMEL;
    }

    /**
     * @param lastCriticalMEL the lastCriticalMEL to set
     */
    public void setLastCriticalMEL(Long lastCriticalMEL) {
        this.lastCriticalMEL = lastCriticalMEL;
    }

    /**
     * @return the currentCriticalMEL
     */
    public Long getCurrentCriticalMEL() {
        return currentCriticalMEL;
    }

    /**
     * @param currentCriticalMEL the currentCriticalMEL to set
     */
    public void setCurrentCriticalMEL(Long currentCriticalMEL) {
        this.currentCriticalMEL = currentCriticalMEL;
    }

    /**
     * @return the currentASUPEnabledState
     */
    public Boolean getCurrentASUPEnabledState() {
        return currentASUPEnabledState;
    }

    /**
     * @param currentASUPEnabledState the currentASUPEnabledState to set
     */
    public void setCurrentASUPEnabledState(Boolean currentASUPEnabledState) {
        this.currentASUPEnabledState = currentASUPEnabledState;
    }

    /**
     * World Wide Name of the storage system
     */
    @ApiModelProperty(required = true, value = "")
    private String systemWWN;
    
    /**
     * @return the systemWWN
     */
    public String getSystemWWN() {
        // This WWN is held separately from storageSystemId, and nothing keeps the two consistent.
        return systemWWN;
    }

    /**
     * @param systemWWN the systemWWN to set
     */
    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

}
