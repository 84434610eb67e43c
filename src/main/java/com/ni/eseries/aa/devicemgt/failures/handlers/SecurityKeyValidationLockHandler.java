/*
 * Finds the controller whose ref equals the entry's key validation lock ref among the graph's
 * controllers. It reports a controller object type and returns that ref as the identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class SecurityKeyValidationLockHandler extends BaseFailureHandler {
	
	@Override
	public Serializable getData(StorageDevice device,
			FailureTypeEntry entry) {
            try {
                ObjectBundle graph = device.getGraph();        	           
                
                for (Controller c : graph.getController()) {
                    // The controller's ref is the receiver, so a null entry ref never matches, and
                    // the scan ends in null after checking every controller.
                    if (c.getControllerRef().equals(entry.getKeyValidationLock())) {
                        return c;
                    }
                }
            } catch (Exception e) {
            }
            
	    return null;
	}
	
	public ObjectType getObjectType() {
		return ObjectType.controller;
	}
	
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getKeyValidationLock();
	}
	
}
