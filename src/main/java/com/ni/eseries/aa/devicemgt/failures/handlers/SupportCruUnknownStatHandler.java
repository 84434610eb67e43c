/*
 * Finds the support CRU that a failure entry reports with unknown status. getData scans the
 * component bundle's CRUs for the first ref match, and getObjectRef returns the entry's ref
 * unchanged.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.SupportCRU;

import java.io.Serializable;

public class SupportCruUnknownStatHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (SupportCRU sup : objectBundle.getComponentBundle().getSupportCRU()){
                // The loop body returns at once, so this while runs at most one pass and acts as a
                // single test. The first matching CRU wins, and a null entry ref ends in the catch
                // with null.
                while (failureTypeEntry.getSupportCruStatUnknown().equals(sup.getSupportCRURef())){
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
		return failureTypeEntry.getSupportCruStatUnknown();
	}

}
