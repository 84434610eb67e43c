/*
 * Looks up the drive named by a foreign-drive inconsistent-role failure entry, and separately the
 * volume group that entry names, in the storage device's object graph. getData and getExtraData
 * each fetch the graph and scan it for the first element whose ref equals the entry's ref. Both
 * return null when nothing matches or when any exception is raised. getObjectRef returns the drive
 * ref straight from the entry without reading the graph.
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

public class ForeignDriveHasInconsistentRoleHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		Drive ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			// The entry holds two refs; the drive ref read here also serves as the object ref
			// below.
			String targetDrive = ftEntry.getForeignDriveHasInconsistentRole().getDrive();
			Drive[] drives = ob.getDrive();
			for (Drive d : drives) {
				if(d.getDriveRef().equals(targetDrive)) {
					ret = d;
					break;
				}
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	public Serializable getExtraData(StorageDevice sd, FailureTypeEntry ftEntry) {
		VolumeGroup ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			String targetVG = ftEntry.getForeignDriveHasInconsistentRole().getVolumeGroup();
			// A null volume group ref skips the scan, giving null just as an unmatched ref would.
			if(targetVG != null) {
				VolumeGroup[] vgs = ob.getVolumeGroup();
				for (VolumeGroup vg : vgs) {
					if (vg.getVolumeGroupRef().equals(targetVG)) {
						ret = vg;
						break;
					}
				}
			}

		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	public ObjectType getObjectType() { return ObjectType.drive; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getForeignDriveHasInconsistentRole().getDrive();
	}

}
