/*
 * Handles a failure where a drive belongs to more than one volume group, using the pair of
 * references the entry holds. getData finds the volume group from the pair and getExtraData finds
 * the drive, each by a linear scan of the device graph. getObjectRef exposes the group reference,
 * so the failure is reported against a pool.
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

public class VgDrivePartOfMultipleVgsHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {

		try {
			ObjectBundle graph = device.getGraph();

			for (VolumeGroup vg : graph.getVolumeGroup()) {
				// If the entry holds no pair, this call throws and the catch turns it into a null
				// result instead of an error.
				if (vg.getVolumeGroupRef().equals(entry.getVgDrivePartOfMultipleVgs().getVolumeGroup())) {
					return vg;
				}
			}

			return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {

		try {
			ObjectBundle graph = device.getGraph();

			for (Drive drive : graph.getDrive()) {
				if (drive.getDriveRef().equals(entry.getVgDrivePartOfMultipleVgs().getDrive())) {
					return drive;
				}
			}

			return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.pool;
	}


	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getVgDrivePartOfMultipleVgs().getVolumeGroup();
	}
}
