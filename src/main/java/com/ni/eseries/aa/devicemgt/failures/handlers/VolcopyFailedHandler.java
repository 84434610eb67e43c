/*
 * Resolves a failed volume copy failure to its volume copy object. The search goes through the
 * graph's high-level volume bundle rather than its top-level lists. getObjectRef gives the copy
 * reference, and the object type is volume copy.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeCopy;

import java.io.Serializable;

public class VolcopyFailedHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {

		try {

			ObjectBundle graph = device.getGraph();

			// A missing high-level bundle or any other exception during the scan is caught below
			// and produces null.
			for (VolumeCopy vc : graph.getHighLevelVolBundle().getVolumeCopy()) {
				if (vc.getVolcopyRef().equals(entry.getFailedVolumeCopy())) {
					return (Serializable) vc;
				}
			}

			return null;

		} catch (Exception e) {
			return null;
		}
	}


	@Override
	public ObjectType getObjectType() {
		return ObjectType.volumeCopy;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getFailedVolumeCopy();
	}
}
