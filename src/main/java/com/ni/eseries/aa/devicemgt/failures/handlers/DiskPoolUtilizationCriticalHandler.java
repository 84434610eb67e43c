/*
 * Finds the VolumeGroup named by a critical pool utilization failure and returns it as the
 * payload. It returns null when no group matches or reading the graph throws. getObjectRef returns
 * the same reference, and getObjectType reports a pool.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class DiskPoolUtilizationCriticalHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice pool, FailureTypeEntry failure) {
        VolumeGroup vol = null;

        try {
            ObjectBundle graph = pool.getGraph();
            VolumeGroup[] volGroups = graph.getVolumeGroup();
            for (VolumeGroup v : volGroups) {
                // The group ref is the receiver, so a null failure ref never matches; a group
                // whose own ref is null would throw and produce null.
                if (v.getVolumeGroupRef().equals(failure.getDiskPoolUtilizationCritical())) {
                    vol = v;
                    break;
                }
            }
        } catch (Exception ex) {
            vol = null;
        }

        return vol;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

    @Override
    public String getObjectRef(StorageDevice pool, FailureTypeEntry failure) {
        return failure.getDiskPoolUtilizationCritical();
    }
}
