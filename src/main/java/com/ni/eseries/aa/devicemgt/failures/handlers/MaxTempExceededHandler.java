/*
 * Finds the ThermalSensor in the graph's component bundle whose reference equals the entry's
 * getMaxTempWarn value. It returns null when none matches or any exception occurs, and reports a
 * thermalSensor object type with that same reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ThermalSensor;

import java.io.Serializable;

public class MaxTempExceededHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (ThermalSensor therm : bundle.getComponentBundle().getThermalSensor()) {
				if (entry.getMaxTempWarn().equals(therm.getThermalSensorRef())) {
					// The cast is needed because getData must return Serializable, and the method
					// is declared to return that type.
					return (Serializable) therm;
				}
			}
		} catch(Exception ex) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.thermalSensor;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getMaxTempWarn();
	}
}
