/*
 * Maps a write-protected failure onto a cache backup device: getData finds the device in the
 * graph's component bundle whose backup-device ref equals the failure's write-protected ref, and
 * getObjectRef reports that ref with the cache backup device type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.CacheBackupDevice;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class CacheBackupDeviceWriteProtectedHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        CacheBackupDevice result;
		try {
			ObjectBundle graph = device.getGraph();
			result = null;
			for (CacheBackupDevice cbd : graph.getComponentBundle().getCacheBackupDevice()) {
				if (entry.getWriteProtectedCacheBackupDevice().equals(cbd.getBackupDeviceRef())) {
					result = cbd;
					break;
				}
			}
		}
		catch (Exception ex) {
			result = null;
		}
		// Null means no device matched or the graph lookup threw; the cast adapts the declared
		// CacheBackupDevice type to the return type.
		return (Serializable) result;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.cacheBackupDevice;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getWriteProtectedCacheBackupDevice();
    }
}
