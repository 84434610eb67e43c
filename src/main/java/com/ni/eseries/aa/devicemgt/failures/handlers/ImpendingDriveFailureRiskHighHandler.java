/*
 * Handles a high impending-drive-failure entry whose ref is matched against volume group refs.
 * getData returns that volume group, and getExtraData collects the group's drives whose status is
 * not optimal. Each method reads the graph on its own and falls back to null on any exception.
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
import java.util.Map;

public class ImpendingDriveFailureRiskHighHandler extends BaseFailureHandler {
	
	
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		VolumeGroup ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			VolumeGroup[] volumeGroups = ob.getVolumeGroup();
			for(VolumeGroup vg : volumeGroups) {
				if(vg.getVolumeGroupRef().equals(ftEntry.getDriveFailImpendingHigh())) {
					ret = vg;
					break;
				}
			}
		} catch (Exception ex) {
			ret = null;
		}
		return ret;
	}
	
	public Serializable getExtraData(StorageDevice sd, FailureTypeEntry ftEntry) {
		// The result is a one-element list holding a map with the single key "failedDrives". For
		// example, a group of four drives where one is not optimal gives [{failedDrives: [that
		// drive]}], and a group where every drive is optimal gives an empty list under that key.
		ArrayList<Map> ret = new ArrayList<Map>();
		ArrayList<Drive> returnDrives = new ArrayList<Drive>();
		HashMap<String, ArrayList<Drive>> retMap = new HashMap<String, ArrayList<Drive>>();
		try {
			ObjectBundle ob = sd.getGraph();
			Drive[] drives = ob.getDrive();
			for(Drive d : drives) {
				// Drives are grouped by their current volume group ref. If any drive's ref is
				// null, this throws and the whole result is lost, not just that drive.
				if(d.getCurrentVolumeGroupRef().equals(ftEntry.getDriveFailImpendingHigh()) && d.getStatus() != DriveStatus.optimal) {
					returnDrives.add(d);
				}
			}
			retMap.put("failedDrives", returnDrives);
			ret.add(retMap);
		} catch (Exception ex) {
			// Any drives gathered before the exception are discarded, and the caller gets null
			// rather than a partial list.
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Reported as a pool object, since the ref names a volume group.
	 */
	public ObjectType getObjectType() { return ObjectType.pool; }
	
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getDriveFailImpendingHigh();
	}

}
