/*
 * Resolves a cloned volume group failure to the group it names: getObjectRef returns the entry's
 * group reference, and getData finds the graph's volume group with that reference, reported as a
 * pool.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class VgClonedHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {

		try {
			ObjectBundle graph = device.getGraph();

			for (VolumeGroup vg : graph.getVolumeGroup()) {
				// The first match is returned; no match gives null, and a null group reference
				// throws into the catch, which also gives null.
				if (vg.getVolumeGroupRef().equals(entry.getVgCloned())) {
					return vg;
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
		return entry.getVgCloned();
	}
}
