/*
 * Maps an ESM-lost-redundancy entry to the Esm in the graph's component bundle whose reference
 * equals the one in the entry's getEsmRedundancyFailure record. It returns null on no match or any
 * error. The whole failure record is extra data, and the ESM reference is the object reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class LostRedundancyEsmHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (Esm esm : bundle.getComponentBundle().getEsm()) {
				// ESMs come from the component bundle, not the top level of the graph, and a null
				// ESM reference does not match.
				if (entry.getEsmRedundancyFailure().getEsmLostRedundancy().equals(esm.getEsmRef())) {
					return esm;
				}
			}
		} catch(Exception ex) {
		}
		return null;
	}

	@Override
	public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
		// Unlike getData, this has no try block, so a failure reading the entry propagates to the
		// caller.
		return entry.getEsmRedundancyFailure();
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.esm;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getEsmRedundancyFailure().getEsmLostRedundancy();
	}
}
