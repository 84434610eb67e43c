/*
 * Resolves a battery warning failure to its battery: getData looks through the graph's component
 * bundle for the battery whose ref equals the failure's battery-warn ref, and getObjectRef returns
 * that same ref, typed as a battery.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class BatteryNearExpirationHandler extends BaseFailureHandler {
	
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		Battery result;
		try {
			ObjectBundle graph = device.getGraph();
			result = null;
			for (Battery battery : graph.getComponentBundle().getBattery()) {
				// Stops at the first battery with an equal ref; if none matches, result stays
				// null.
				if (entry.getBatteryWarn().equals(battery.getBatteryRef())) {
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
		return entry.getBatteryWarn();
	}

}
