/*
 * Describes a volume group that is using a hot spare. getData finds the group named by the entry's
 * reference, reported as a pool. getExtraData sorts the drives currently in that group into
 * optimal hot spares and non-optimal drives and returns them in a map under two fixed keys.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class VolumeHotSpareInUseHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		Serializable ret = null;
		try {

			ObjectBundle graph = device.getGraph();

			VolumeGroup[] groups = graph.getVolumeGroup();

			for (VolumeGroup group : groups) {
				if (group.getVolumeGroupRef().equals(entry.getVolHotSpareInUse())) {
					ret = group;
					break;
				}
			}

		} catch (Exception ex) {
			ret = null;
		}
		return ret;
	}

	@Override
	public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {

		ArrayList<Drive> returnFailedDrives = new ArrayList<>();
		ArrayList<Drive> returnHsDrives = new ArrayList<>();
		// The result map always holds both the hotSpareDrives and failedDrives lists, possibly
		// empty. The only exception is when the scan throws, and then the whole result is null.
		HashMap<String, ArrayList<Drive>> retMap = new HashMap<>();

		try {
			ObjectBundle graph = device.getGraph();

			Drive[] drives = graph.getDrive();
			for (Drive drive : drives) {
				// A drive with a null current group reference throws here, which discards the
				// partial lists and returns null.
				if (drive.getCurrentVolumeGroupRef().equals(entry.getVolHotSpareInUse())) {
					// A hot spare that is not optimal falls to the else branch and is listed as
					// failed. An optimal drive that is not a hot spare goes into neither list.
					if (drive.isHotSpare() && drive.getStatus() == DriveStatus.optimal) {
						returnHsDrives.add(drive);
					} else if (drive.getStatus() != DriveStatus.optimal) {
						returnFailedDrives.add(drive);
					}
				}
			}

			retMap.put("hotSpareDrives", returnHsDrives);
			retMap.put("failedDrives", returnFailedDrives);

		} catch (Exception ex) {
			retMap = null;

		}
		return retMap;
	}


	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getVolHotSpareInUse();
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.pool;
	}
}
