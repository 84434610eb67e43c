/*
 * Resolves the minihub that a failure entry reports as unsupported. getData walks the component
 * bundle's minihubs for a ref match, and getObjectRef returns the same ref unchanged.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.Minihub;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class UnsupportedMinihubHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (Minihub mh : objectBundle.getComponentBundle().getMinihub()){
                               
                        	// The first minihub whose ref equals the entry's ref is returned. With
                        	// no match, or with any exception such as a null entry ref, getData
                        	// returns null.
                        	if (failureTypeEntry.getMiniHubUnsupported().equals(mh.getMinihubRef())){
				        return mh;
			        }
                        }

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.minihub;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getMiniHubUnsupported();
	}

}
