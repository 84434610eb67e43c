/*
 * Finds the snapshot group whose pending creation failed, searching the PIT groups of the device's
 * high-level volume bundle for the reference in the entry. getObjectRef returns that reference,
 * and getObjectType reports a snapshot group.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PITGroup;

import java.io.Serializable;

public class PendingPitCreationFailedHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();            
            for (PITGroup pitGrp : objGraph.getHighLevelVolBundle().getPitGroup()) {
                // The first group whose reference equals the entry's is returned. A null entry
                // reference matches nothing.
                if (pitGrp.getPitGroupRef().equals(failureTypeEntry.getPitGroupPendingCreateFailed())) {
                    return pitGrp;
                }
            }
        } catch (Exception e) {
        }

        // Reached when there is no match or when the graph walk throws.
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.snapshotGroup;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getPitGroupPendingCreateFailed();
    }
}
