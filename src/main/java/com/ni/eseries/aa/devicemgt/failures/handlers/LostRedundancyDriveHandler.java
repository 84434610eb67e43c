/*
 * Maps a drive-lost-redundancy entry to the Drive in the device graph whose reference equals the
 * drive named in the entry's getDriveRedundancyFailure record. It returns null when none matches
 * or any error occurs. The whole failure record is offered as extra data, and the drive reference
 * as the object reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class LostRedundancyDriveHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (Drive d : bundle.getDrive()) {
				// The nested record is fetched again for each drive, so a null record throws on
				// the first drive and the method returns null.
				if (entry.getDriveRedundancyFailure().getDriveLostRedundancy().equals(d.getDriveRef())) {
					return d;
				}
			}
		} catch(Exception ex) {
		}
		return null;
	}

	@Override
	public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
		// Extra data is the entire redundancy-failure record, not just the drive reference.
		return entry.getDriveRedundancyFailure();
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.drive;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getDriveRedundancyFailure().getDriveLostRedundancy();
	}
}
