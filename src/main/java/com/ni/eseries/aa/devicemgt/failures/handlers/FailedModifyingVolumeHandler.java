/*
 * Resolves a volume-modification failure to the VolumeGroup whose reference matches the entry's
 * fail-during-modify value. It reports the object type as pool rather than volume.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class FailedModifyingVolumeHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {

        try {
            ObjectBundle graph = sd.getGraph();
            for (VolumeGroup vg : graph.getVolumeGroup()) {
                // equals is called on the group's reference, so a null failure reference matches
                // no group instead of throwing.
                if (vg.getVolumeGroupRef().equals(fte.getVolFailDuringModify())) {
                    return vg;
                }
            }
            return null;
        } catch (Exception e) {
            // Errors from the graph or its lists give null, the same as no match.
            return null;
        }

    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getVolFailDuringModify();
    }

}
