/*
 * Resolves a battery-status-unknown failure to its battery: getData matches the failure's
 * status-unknown ref against each battery ref in the graph's component bundle, and getObjectRef
 * returns the same ref, typed as a battery.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class BatteryUnknownStatHandler extends BaseFailureHandler {
	
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		Battery result;
		try {
			ObjectBundle graph = device.getGraph();
			result = null;
			for (Battery battery : graph.getComponentBundle().getBattery()) {
				// Only an equal ref counts; with no match, or if the entry has no ref and the call
				// throws, null is returned.
				if (entry.getBatteryStatUnknown().equals(battery.getBatteryRef())) {
					result = battery;
					break;
				}
			}
		}
		catch (Exception ex) {
			result = null;
		}
		return (Serializable) result;
	}
	
	@Override
	public ObjectType getObjectType() {
		return ObjectType.battery;
	}
	
	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getBatteryStatUnknown();
	}

}
