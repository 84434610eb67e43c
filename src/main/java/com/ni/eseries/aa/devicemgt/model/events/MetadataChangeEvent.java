/*
 * Object change event for one storage system's metadata: it carries the added, modified and
 * deleted object lists from ObjectChangeEvent plus the owning storage system id required by
 * StorageDeviceEvent, and reports storageSystemMDChangeEvent as its type.
 */
package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Metada change event
 */
@ApiModel(value = "Metada change event")
public class MetadataChangeEvent extends ObjectChangeEvent implements Serializable,
        StorageDeviceEvent {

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
        // No check is made; null or any string is stored as given.
        this.storageSystemId = storageSystemId;
    }

    /**
     * Event types
     */
    @ApiModelProperty(required = true, value = "")
    private EventType eventType = EventType.storageSystemMDChangeEvent;
    @Override
    public EventType getEventType() {
        // Fixed by the field initializer, since no setter exists.
        return eventType;
    }
}
