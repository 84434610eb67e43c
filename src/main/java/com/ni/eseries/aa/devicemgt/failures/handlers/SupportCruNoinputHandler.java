/*
 * Finds the support CRU that a failure entry names as having no input. getData walks the component
 * bundle of the device graph and returns the first CRU whose ref matches, and getObjectRef exposes
 * the same ref string.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.SupportCRU;

import java.io.Serializable;

public class SupportCruNoinputHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (SupportCRU sup : objectBundle.getComponentBundle().getSupportCRU()){
                               
                        	// Here equals is called on the entry's ref, so a null ref throws
                        	// NullPointerException. The empty catch absorbs it, and the method
                        	// returns null.
                        	if (failureTypeEntry.getSupportCruNoInput().equals(sup.getSupportCRURef())){
				        return sup;
			        }
                        }

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.supportCRU;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getSupportCruNoInput();
	}

}
