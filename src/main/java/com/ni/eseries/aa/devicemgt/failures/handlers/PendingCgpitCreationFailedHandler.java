/*
 * Finds the consistency group whose pending creation failed and returns the matching
 * PITConsistencyGroup as the failure data. The search runs over the device's object graph,
 * matching the group's reference against the entry's. getObjectRef returns that same reference,
 * and getObjectType reports a consistency group.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PITConsistencyGroup;

import java.io.Serializable;

public class PendingCgpitCreationFailedHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();            
            // Consistency groups are held in the high-level volume bundle, not on the graph
            // itself. If that bundle is null the call throws, and the catch turns the result into
            // null.
            for (PITConsistencyGroup pitGrp : objGraph.getHighLevelVolBundle().getPitConsistencyGroup()) {
                if (pitGrp.getCgRef().equals(failureTypeEntry.getCgPendingCreateFailed())) {
                    return pitGrp;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.consistencyGroup;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getCgPendingCreateFailed();
    }
}
