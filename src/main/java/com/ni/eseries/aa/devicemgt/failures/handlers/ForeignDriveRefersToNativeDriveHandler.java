/*
 * Resolves the drive ref carried by a foreign-drive-refers-to-native-drive failure entry to the
 * matching Drive in the device's object graph. The result is null when no drive matches or any
 * exception occurs. getObjectRef returns the raw ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ForeignDriveRefersToNativeDriveHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		Drive ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			Drive[] drives = ob.getDrive();
			for(Drive d : drives) {
				// The first drive with an equal ref wins; the break stops the scan, so any later
				// drive with the same ref is never returned.
				if(d.getDriveRef().equals(ftEntry.getForeignDriveRefersToNativeDrive())) {
					ret = d;
					break;
				}
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	@Override
	public ObjectType getObjectType() { return ObjectType.drive; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getForeignDriveRefersToNativeDrive();
	}

}
