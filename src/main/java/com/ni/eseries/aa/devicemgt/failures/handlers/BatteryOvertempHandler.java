/*
 * Resolves a battery temperature warning to its battery: getData searches the component bundle's
 * batteries for the ref the failure's temperature-warn field holds, and getObjectRef returns that
 * ref with the battery object type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class BatteryOvertempHandler extends BaseFailureHandler {
	
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		Battery result;
		try {
			ObjectBundle graph = device.getGraph();
			result = null;
			for (Battery battery : graph.getComponentBundle().getBattery()) {
				if (entry.getBatteryTempWarn().equals(battery.getBatteryRef())) {
					result = battery;
					break;
				}
			}
		}
		catch (Exception ex) {
			// Covers a null graph, component bundle or temperature-warn ref, each of which ends
			// the lookup with null.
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
		return entry.getBatteryTempWarn();
	}

}
