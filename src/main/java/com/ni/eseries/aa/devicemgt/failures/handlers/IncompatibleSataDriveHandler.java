/*
 * Finds the Drive in the device graph whose reference equals the entry's getSataSCTCmndUnsupported
 * value, or returns null when none matches or any exception occurs. getObjectType and getObjectRef
 * report the failure as a drive under that same reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class IncompatibleSataDriveHandler extends BaseFailureHandler {
	
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (Drive d : bundle.getDrive()) {
				// The first drive with an equal reference wins, and later drives are not checked.
				if (d.getDriveRef().equals(entry.getSataSCTCmndUnsupported())) {
					return d;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.drive;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getSataSCTCmndUnsupported();
	}
}
