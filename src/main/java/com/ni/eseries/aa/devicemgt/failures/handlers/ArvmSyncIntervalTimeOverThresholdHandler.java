/*
 * Maps a sync-interval-exceeded failure onto an async mirror group. getData walks the high-level
 * volume bundle of the device graph for the group whose ref matches the one in the failure's
 * sync-interval record, getExtraData hands back that record, and getObjectRef returns its
 * mirror-group ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.AsyncMirrorGroup;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ArvmSyncIntervalTimeOverThresholdHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
            for (AsyncMirrorGroup group : graph.getHighLevelVolBundle().getAsyncMirrorGroup()) {
                if (group.getGroupRef().equals(entry.getSyncIntervalTimeExceeded().getMirrorGroup())) {
                    return group;
                }
            }
            return null;
        }
        catch (Exception e) {
            // Any exception in the lookup, such as a missing graph or sync-interval record, yields
            // null just like no match.
            return null;
        }
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
        return entry.getSyncIntervalTimeExceeded();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.asyncMirrorGroup;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getSyncIntervalTimeExceeded().getMirrorGroup();
    }
}
