/*
 * Resolves the low impending-drive-failure entry to the Drive with the same ref in the device's
 * object graph. This entry's ref names a drive, so the failure is typed as a drive. The result is
 * null on no match or any exception.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ImpendingDriveFailureRiskLowHandler extends BaseFailureHandler {
	
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		Drive ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			Drive[] drives = ob.getDrive();
			for(Drive d : drives) {
				// A null entry ref never matches, so the result stays null. Only the first drive
				// with an equal ref is returned.
				if(d.getDriveRef().equals(ftEntry.getDriveFailImpendingLow())) {
					ret = d;
					break;
				}
			}
		} catch (Exception ex) {
			ret = null;
		}
		return ret;
	}
	
	public ObjectType getObjectType() { return ObjectType.drive; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getDriveFailImpendingLow();
	}

}
