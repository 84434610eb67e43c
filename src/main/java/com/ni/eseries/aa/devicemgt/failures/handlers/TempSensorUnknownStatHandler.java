/*
 * Resolves the thermal sensor that a failure entry reports with unknown status. getData searches
 * the component bundle's sensors for the first whose ref equals the entry's ref, and getObjectRef
 * returns that ref directly.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ThermalSensor;

import java.io.Serializable;

public class TempSensorUnknownStatHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (ThermalSensor ts : objectBundle.getComponentBundle().getThermalSensor()){
                               
                        	// A null entry ref throws here and is caught, so getData returns null.
                        	// It also returns null when the bundle has no sensors or none match.
                        	if (failureTypeEntry.getTempSensorStatUnknown().equals(ts.getThermalSensorRef())){
				        return ts;
			        }
                        }

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.thermalSensor;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getTempSensorStatUnknown();
	}

}
