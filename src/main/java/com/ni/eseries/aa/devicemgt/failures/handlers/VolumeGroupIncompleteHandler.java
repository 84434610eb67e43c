/*
 * Maps an incomplete volume group failure to the group it refers to and reports it as a pool.
 * getObjectRef returns the entry's incomplete-group reference, and getData looks that reference up
 * among the graph's volume groups.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class VolumeGroupIncompleteHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		Serializable ret;
		try {

			ObjectBundle graph = device.getGraph();

			VolumeGroup[] groups = graph.getVolumeGroup();
			// ret starts as null, so a scan with no match or an empty group array returns null.
			// The catch sets the same value on any failure.
			ret = null;

			for (VolumeGroup group : groups) {
				if (group.getVolumeGroupRef().equals(entry.getIncompleteVolumeGroupRef())) {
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
	public ObjectType getObjectType() {
		return ObjectType.pool;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getIncompleteVolumeGroupRef();
	}
}
