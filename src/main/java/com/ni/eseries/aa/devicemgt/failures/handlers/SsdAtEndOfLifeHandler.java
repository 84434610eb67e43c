/*
 * Resolves the entry's general drive ref, not a failure-specific field, to the matching Drive in
 * the device graph. It reports a drive object type and returns the same ref as the identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class SsdAtEndOfLifeHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
        
            for (Drive d : graph.getDrive()) {
                // The drive's ref is the receiver, so a null entry ref matches nothing and the
                // method returns null.
                if (d.getDriveRef().equals(entry.getDriveRef())) {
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
        return entry.getDriveRef();
    }
        
}
