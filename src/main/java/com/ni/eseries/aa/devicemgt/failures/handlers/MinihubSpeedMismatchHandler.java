/*
 * Finds the Minihub in the graph's component bundle whose reference equals the entry's
 * getMinihubRef value. It returns null when none matches or any exception occurs, and reports a
 * minihub object type with that reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.Minihub;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class MinihubSpeedMismatchHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (Minihub mh : bundle.getComponentBundle().getMinihub()) {
				if (entry.getMinihubRef().equals(mh.getMinihubRef())) {
					// The cast is needed because getData is declared to return Serializable, and
					// the first matching minihub ends the scan.
					return (Serializable) mh;
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.minihub;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getMinihubRef();
	}
}
