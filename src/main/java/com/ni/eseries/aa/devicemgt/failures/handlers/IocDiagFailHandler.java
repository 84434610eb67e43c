/*
 * Maps an IOC-diagnostic-failure entry to the Controller in the device graph whose reference
 * equals the entry's getCtlrIocDiagFailed value. It returns null on no match or any error, and
 * reports a controller object type with that reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class IocDiagFailHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (Controller ctrl : bundle.getController()) {
				// The first matching controller is returned, and the scan stops there.
				if (entry.getCtlrIocDiagFailed().equals(ctrl.getControllerRef())) {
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
		return entry.getCtlrIocDiagFailed();
	}
}
