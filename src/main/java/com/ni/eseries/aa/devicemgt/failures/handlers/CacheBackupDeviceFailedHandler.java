/*
 * Maps a failed cache backup device failure onto its device: getData scans the graph's component
 * bundle for the cache backup device whose backup-device ref equals the failure's failed-device
 * ref, and getObjectRef returns that ref typed as a cache backup device.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.CacheBackupDevice;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * The Cache Backup Device Failure handler
 */
public class CacheBackupDeviceFailedHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        CacheBackupDevice result;
		try {
			ObjectBundle graph = device.getGraph();
			result = null;
			for (CacheBackupDevice cbd : graph.getComponentBundle().getCacheBackupDevice()) {
				if (entry.getFailedCacheBackupDevice().equals(cbd.getBackupDeviceRef())) {
					result = cbd;
					break;
				}
			}
		}
		catch (Exception ex) {
			// Exceptions during the scan, such as a null failed-device ref, give the same null as
			// no match.
			result = null;
		}
    	return (Serializable) result;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.cacheBackupDevice;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getFailedCacheBackupDevice();
    }
}
