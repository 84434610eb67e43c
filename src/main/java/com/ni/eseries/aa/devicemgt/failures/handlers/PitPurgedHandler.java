/*
 * Finds the purged point-in-time image named in the failure entry, scanning the PIT list of the
 * device's high-level volume bundle. getObjectRef returns the entry's reference, and getObjectType
 * reports the pit type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PIT;

import java.io.Serializable;

public class PitPurgedHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();            
            for (PIT pit : objGraph.getHighLevelVolBundle().getPit()) {
                // The first PIT with an equal reference is returned. A null entry reference
                // matches nothing.
                if (pit.getPitRef().equals(failureTypeEntry.getPitPurged())) {
                    return pit;
                }
            }
        } catch (Exception e) {
        }

        // Null means no PIT matched or the graph walk threw.
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pit;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getPitPurged();
    }
}
