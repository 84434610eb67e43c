/*
 * Looks up the Drive whose ref matches the entry's replaced-drive-wrong-type ref in the device
 * graph. It tags the failure as a drive object and hands back that same ref as its identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ReplacedDriveWrongTypeHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
        
            for (Drive d : graph.getDrive()) {
                // Calling equals on the entry's ref means a null ref throws, and the catch turns
                // that into a null result.
                if (entry.getReplacedDriveWrongType().equals(d.getDriveRef())) {
                    return d;
                }
            }
        } catch (Exception e) {	            	
        }      
        return null;
    }
    
    public ObjectType getObjectType() {
        return ObjectType.drive;
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getReplacedDriveWrongType();
    }
        
}
