/*
 * Resolves the impaired volume ref of a failure entry to the Volume with that ref in the device's
 * object graph. The result is null when none matches or any exception occurs. The failure is typed
 * as a volume.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Volume;

import java.io.Serializable;

public class ImpairedVolumeHandler extends BaseFailureHandler {
	
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		Volume ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			Volume[] vols = ob.getVolume();
			for(Volume v : vols) {
				// A null entry ref never equals a volume ref, so the result stays null. The first
				// volume that matches ends the scan.
				if (v.getVolumeRef().equals(ftEntry.getVolImpaired())) {
					ret = v;
					break;
				}
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	public ObjectType getObjectType() { return ObjectType.volume; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getVolImpaired();
	}

}
