/*
 * Resolves an interrupted-write failure to the VolumeGroup matching the entry's volume-fail
 * reference. It reports the object type as pool and uses that same reference as the object
 * reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

/**
 * Failures related to Volumes with Interrupted Writes.
 */
public class FailedVolumeInterruptedWriteHandler extends BaseFailureHandler {
    

    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        try {
            ObjectBundle graph = sd.getGraph();
            for (VolumeGroup vg : graph.getVolumeGroup()) {
                // Uses the same volume-fail field as the plain failed-volume case, so both
                // failures resolve to the same group for a given reference.
                if (vg.getVolumeGroupRef().equals(fte.getVolFail())) {
                    return vg;
                }
            }
            return null;
        } catch (Exception e) {
            // Errors while reading the graph give null, the same as no match.
            return null;
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getVolFail();
    }
    
}
