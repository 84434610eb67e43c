/*
 * Looks up the VolumeGroup in the device graph whose reference equals the entry's
 * getIncompatibleVolumeGroupSecurity value, and returns null when none matches or any exception
 * occurs. The same reference is reported as the failed object's reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class IncompatibleVolumeGroupSecurityHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			for (VolumeGroup vg : bundle.getVolumeGroup()) {
				if (vg.getVolumeGroupRef().equals(entry.getIncompatibleVolumeGroupSecurity())) {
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
		// Volume groups are reported under the pool object type, not under a volume-group type.
		return ObjectType.pool;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getIncompatibleVolumeGroupSecurity();
	}
}
