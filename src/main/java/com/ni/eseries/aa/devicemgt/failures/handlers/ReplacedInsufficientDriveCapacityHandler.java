/*
 * Finds the Drive in the device graph whose ref equals the entry's insufficient-capacity ref. It
 * marks the object type as drive and returns that same ref as the object identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ReplacedInsufficientDriveCapacityHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
        
            for (Drive d : graph.getDrive()) {
                if (entry.getDriveCapacityInsufficient().equals(d.getDriveRef())) {
                    return d;
                }
            }
        } catch (Exception e) {	            	
        }      
        // Reached when no drive matches, or when any exception was caught during the graph walk,
        // including one from a null entry ref.
        return null;
    }
    
    public ObjectType getObjectType() {
        return ObjectType.drive;
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getDriveCapacityInsufficient();
    }
}
