/*
 * Maps a battery configuration mismatch failure onto a battery: getData scans the component
 * bundle's batteries for the one whose ref equals the failure's mismatch ref, and getObjectRef
 * returns that ref under the battery object type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class BatteryConfigMismatchHandler extends BaseFailureHandler {
	
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		Battery result;
		try {
			ObjectBundle graph = device.getGraph();
			result = null;
			for (Battery battery : graph.getComponentBundle().getBattery()) {
				if (entry.getBatteryConfigMismatch().equals(battery.getBatteryRef())) {
					result = battery;
					break;
				}
			}
		}
		catch (Exception ex) {
			result = null;
		}
		// Null here means no battery matched or the lookup threw; the result is cast because it is
		// declared as Battery.
		return (Serializable) result;
	}
	
	@Override
	public ObjectType getObjectType() {
		return ObjectType.battery;
	}
	
	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getBatteryConfigMismatch();
	}

}
