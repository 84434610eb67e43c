/*
 * Finds the snapshot group whose rollback is paused, matching each PITGroup in the device's
 * high-level volume bundle against the entry's reference. getObjectRef returns that reference, and
 * getObjectType reports a snapshot group.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PITGroup;

import java.io.Serializable;

public class PitRollbackPausedHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();            
            for (PITGroup pitGrp : objGraph.getHighLevelVolBundle().getPitGroup()) {
                // The group's reference is the receiver, so a null entry reference never matches.
                // The first equal group wins.
                if (pitGrp.getPitGroupRef().equals(failureTypeEntry.getPitRollbackPaused())) {
                    return pitGrp;
                }
            }
        } catch (Exception e) {
        }

        // Reached when no group matches or when the catch above has swallowed an exception.
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.snapshotGroup;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getPitRollbackPaused();
    }
}
