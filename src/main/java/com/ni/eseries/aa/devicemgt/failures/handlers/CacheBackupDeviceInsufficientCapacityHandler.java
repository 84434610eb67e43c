/*
 * Maps an insufficient-capacity failure onto a cache backup device: getData looks up the device in
 * the graph's component bundle whose backup-device ref equals the failure's insufficient-capacity
 * ref, and getObjectRef returns that ref with the cache backup device type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.CacheBackupDevice;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class CacheBackupDeviceInsufficientCapacityHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
    	CacheBackupDevice result;
		try {
			ObjectBundle graph = device.getGraph();
			result = null;
			for (CacheBackupDevice cbd : graph.getComponentBundle().getCacheBackupDevice()) {
				// Equality starts from the failure's ref, so a null ref throws and the catch
				// returns null.
				if (entry.getInsufficientCacheBackupDeviceCapacity().equals(cbd.getBackupDeviceRef())) {
					result = cbd;
					break;
				}
			}
		}
		catch (Exception ex) {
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
        return entry.getInsufficientCacheBackupDeviceCapacity();
    }
}
