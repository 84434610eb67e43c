/*
 * Maps an inactive-initiator entry to the Initiator with the same ref, found in the storage pool
 * bundle of the device's object graph. The result is null on no match or any exception. The
 * failure is typed as an initiator.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.Initiator;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class InactiveInitiatorHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		Initiator ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			Initiator[] inits = ob.getStoragePoolBundle().getInitiator();
			for (Initiator i : inits) {
				// The entry's ref is the receiver of equals, so a null entry ref throws and is
				// caught as null. The first initiator that matches ends the scan.
				if (ftEntry.getInactiveInitiator().equals(i.getInitiatorRef())) {
					ret = i;
					break;
				}
			}
		} catch (Exception ex) {
			ret = null;
		}
		return (Serializable) ret;
	}

	@Override
	public ObjectType getObjectType() { return ObjectType.initiator; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getInactiveInitiator();
	}

}
