/*
 * Finds the ghost volume named by a failure entry in the ghost volume bundle of the device's
 * object graph, and reports the failure as a pool object. Unlike its sibling handlers, this one
 * returns the exception's message string when the lookup fails, rather than null.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.GhostVolume;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class GhostVolumeHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		GhostVolume ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			GhostVolume[] gvs = ob.getGhostVolBundle().getGhostVol();
			for(GhostVolume gv : gvs) {
				if(gv.getVolumeRef().equals(ftEntry.getGhostVolume())) {
					ret = gv;
					break;
				}
			}
			// Reaching here without a match returns null.
			return (Serializable) ret;
		} catch (Exception ex) {
			// A caller may receive a String here instead of a GhostVolume, or null if the
			// exception has no message.
			return ex.getMessage();
		}
	}

	@Override
	public ObjectType getObjectType() { return ObjectType.pool; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getGhostVolume();
	}

}
