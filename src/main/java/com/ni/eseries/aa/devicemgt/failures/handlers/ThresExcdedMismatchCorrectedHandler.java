/*
 * Resolves the drive that a failure entry names for a corrected threshold-exceeded mismatch.
 * getData keeps the first drive in the graph whose ref matches, and getObjectRef returns the
 * entry's ref without looking it up.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ThresExcdedMismatchCorrectedHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		// The result starts as null and stays null unless a match is assigned. An exception caught
		// below is thrown before any assignment, so it also leaves the result null.
		Serializable ret = null;
	
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (Drive d : objectBundle.getDrive()){
                               
                        	if (failureTypeEntry.getDriveThresExcdedMismatchCorrected().equals(d.getDriveRef())){
				        ret = d;
				        // Stopping at the first match means that, if several drives shared a ref,
				        // only the earliest in graph order is returned.
				        break;
			        }
			}

		} catch (Exception e) {}
		return ret;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.drive;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getDriveThresExcdedMismatchCorrected();
	}

}
