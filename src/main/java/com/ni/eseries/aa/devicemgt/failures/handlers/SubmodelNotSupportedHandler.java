/*
 * Resolves the controller that a failure entry names as its submodel-not-supported reference.
 * getData returns the first controller in the device graph whose ref equals it, and getObjectRef
 * returns the raw reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class SubmodelNotSupportedHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (Controller ct : objectBundle.getController()){
				
				// Because equals is called on the controller's ref, a null entry ref fails every
				// comparison, and getData returns null rather than throwing.
				if (ct.getControllerRef().equals(failureTypeEntry.getSubmodelNotSupported()))
					return ct;
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.controller;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getSubmodelNotSupported();
	}

}
