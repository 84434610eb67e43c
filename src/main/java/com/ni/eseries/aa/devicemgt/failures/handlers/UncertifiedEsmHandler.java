/*
 * Resolves the ESM that a failure entry reports as uncertified. getData searches the ESMs in the
 * component bundle for the first whose ref equals the entry's ref, and getObjectRef returns that
 * ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class UncertifiedEsmHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		Serializable ret = null;
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (Esm esm : objectBundle.getComponentBundle().getEsm())
			{
                               
                        	// The first match is stored and the loop exits. If the bundle or its
                        	// ESM array is null, the exception is caught and null is returned.
                        	if (failureTypeEntry.getEsmUncertified().equals(esm.getEsmRef()))
				{
				        ret = esm;
				        break;
				}
			}

		} catch (Exception e) {}
		return ret;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.esm;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getEsmUncertified();
	}

}
