/*
 * Maps an invalid-SATA-flash-configuration entry to the Controller in the device graph whose
 * reference equals the entry's getInvalidSataFlashConfig value. It returns null when none matches
 * or an error occurs, and reports the failure as a controller with that reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class InvalidSataFlashConfigurationHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (Controller ctrl : bundle.getController()) {
				// Comparing from the entry side skips controllers with null references instead of
				// aborting the scan.
				if (entry.getInvalidSataFlashConfig().equals(ctrl.getControllerRef())) {
					return ctrl;
				}
			}
		} catch(Exception ex) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.controller;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getInvalidSataFlashConfig();
	}
}
