/*
 * Gathers every volume in the device graph whose write cache is enabled but not active, without
 * reading the failure entry. The object reference and type come from the base handler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Volume;

import java.io.Serializable;
import java.util.ArrayList;

public class WritebackCachingDisabledHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ArrayList<Volume> volumes = new ArrayList<>();

			ObjectBundle graph = device.getGraph();

			for (Volume volume : graph.getVolume()) {
				// Volumes with write caching disabled, or enabled and active, are left out. An
				// empty list means no volume qualifies, while null means the scan threw.
				if (volume.getCache().isWriteCacheEnable() && !volume.getCache().isWriteCacheActive()) {
					volumes.add(volume);
				}
			}

			return volumes;
		} catch (Exception e) {
			return null;
		}
	}
}
