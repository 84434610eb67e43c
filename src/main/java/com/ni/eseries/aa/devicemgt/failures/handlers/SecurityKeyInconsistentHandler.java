/*
 * Returns the graph's entire controller collection as data rather than one matched controller. It
 * reports the controller object type, and the identifier stays inherited.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class SecurityKeyInconsistentHandler extends BaseFailureHandler {
	
	@Override
	public Serializable getData(StorageDevice device,
			FailureTypeEntry entry) {
            try {
                // Returned directly; any exception reading the graph gives null instead.
                return device.getGraph().getController();
            } catch (Exception e) {
            }
	
            return null;
	}
        
        public ObjectType getObjectType() {
            return ObjectType.controller;
        }

}
