package com.ni.eseries.aa.devicemgt.model.events;

/**
 * General interface for a Storage Device event.
 */
public interface StorageDeviceEvent {

    /**
     * Get storage device id
     * @return storage device identifier
     */
    public String getStorageSystemId();
    
    /**
     * Set storage device id 
     * @param storageSystemId
     */
    public void setStorageSystemId(String storageSystemId);
}
