/*
 * Resolves an incompatible-failed-legacy-drive failure entry to objects in the device graph.
 * getData scans the graph's drives for the one whose reference equals the drive named in the
 * entry's getIncompatibleFailedLegacyDrive record. getExtraData does the same with volume groups
 * for that record's volume group. Both return null when nothing matches or when any exception is
 * thrown.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class IncompatibleFailedLegacyDriveHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (Drive d : bundle.getDrive()) {
				// A drive with a null reference throws here, and the catch then ends the whole
				// search with null rather than moving on to the next drive.
				if (d.getDriveRef().equals(entry.getIncompatibleFailedLegacyDrive().getDrive())) {
					return d;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	@Override
	public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (VolumeGroup vg : bundle.getVolumeGroup()) {
				if (vg.getVolumeGroupRef().equals(entry.getIncompatibleFailedLegacyDrive().getVolumeGroup())) {
					return vg;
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
		// The reference is read straight from the entry, so it is available even when getData
		// finds no matching drive.
		return entry.getIncompatibleFailedLegacyDrive().getDrive();
	}
}
