/*
 * Returns the Volume in the device graph whose ref equals the entry's over-threshold repository
 * ref. It classifies the object as a volume and uses that same ref as the object identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Volume;

import java.io.Serializable;

public class RepositoryOverThresholdHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
            
            for (Volume vol : graph.getVolume()) {               
                // The first match wins; if the loop ends without one, or any exception is thrown,
                // the method falls through to null.
                if (vol.getVolumeRef().equals(entry.getRepositoryOverThreshold())) {
                    return vol;
                }
            }
        } catch (Exception e) {	            	
        }
        
        return null;
    }
    
    public ObjectType getObjectType() {
        return ObjectType.volume;
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getRepositoryOverThreshold();
    }
        
}
