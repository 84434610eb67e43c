/*
 * Maps a tray-lost-redundancy entry to the Tray in the device graph whose reference equals the one
 * in the entry's getTrayRedundancyFailure record. It returns null on no match or any error. The
 * whole failure record is extra data, and the tray reference is the object reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class LostRedundancyTrayHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (Tray tray : bundle.getTray()) {
				// A null tray reference simply fails the comparison, but a null failure record
				// throws, and the method returns null.
				if (entry.getTrayRedundancyFailure().getTrayLostRedundancy().equals(tray.getTrayRef())) {
					return tray;
				}
			}
		} catch(Exception ex) {
		}
		return null;
	}

	@Override
	public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
		// This has no try block, so an exception from the entry reaches the caller rather than
		// becoming null.
		return entry.getTrayRedundancyFailure();
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.tray;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getTrayRedundancyFailure().getTrayLostRedundancy();
	}
}
