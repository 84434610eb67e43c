/*
 * Resolves the thin volume that a failure entry names as failed. getData searches the high-level
 * volume bundle of the device graph, and getObjectRef returns the same volume ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ThinVolume;

import java.io.Serializable;

public class TpvFailedHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (ThinVolume tv : objectBundle.getHighLevelVolBundle().getThinVolume() ){
                               
                        	// Comparing from the volume's ref means a null entry ref matches
                        	// nothing, and the result is null. A missing or empty volume bundle
                        	// ends the same way, through the swallowed exception or the end of the
                        	// loop.
                        	if (tv.getVolumeRef().equals(failureTypeEntry.getThinVolumeFailed())){
				        return tv;
			        }
                        }

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.thinVolume;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getThinVolumeFailed();
	}

}
