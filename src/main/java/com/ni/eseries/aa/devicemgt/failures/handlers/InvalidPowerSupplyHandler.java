/*
 * Resolves an invalid-power-supply failure entry to the PowerSupply in the graph's component
 * bundle whose reference equals the entry's getPowerSupplyInvalid value. It returns null on no
 * match or on any error, and reports the result as a powerSupply object with that reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PowerSupply;

import java.io.Serializable;

public class InvalidPowerSupplyHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (PowerSupply psu : bundle.getComponentBundle().getPowerSupply()) {
				// equals is called on the entry's reference, so a supply with a null reference is
				// skipped. A null entry reference throws instead, and the method returns null.
				if (entry.getPowerSupplyInvalid().equals(psu.getPowerSupplyRef())) {
					return (Serializable) psu;
				}
			}
		} catch(Exception ex) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.powerSupply;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getPowerSupplyInvalid();
	}
}
