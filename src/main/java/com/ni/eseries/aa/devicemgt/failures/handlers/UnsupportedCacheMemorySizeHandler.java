/*
 * Resolves the controller that a failure entry reports as having an unsupported cache memory size.
 * getData scans the graph's controllers for a ref match, and getObjectRef returns that ref string
 * directly.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class UnsupportedCacheMemorySizeHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		Serializable ret = null;
	
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (Controller c : objectBundle.getController())
			{
                               
                        	// The first controller whose ref equals the entry's ref becomes the
                        	// result. When none match, or when the entry ref is null and the call
                        	// throws, the result remains null.
                        	if (failureTypeEntry.getCacheMemorySizeUnsupported().equals(c.getControllerRef()))
				{
				        ret = c;
				        break;
				}
			}

		} catch (Exception e) {}
		return ret;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.controller;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getCacheMemorySizeUnsupported();
	}

}
