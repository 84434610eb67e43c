/*
 * Finds the PIT view whose repository is full and returns it from the device's high-level volume
 * bundle as the failure data. getObjectRef returns the entry's reference, and getObjectType
 * reports the pitView type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PITView;

import java.io.Serializable;

public class PitViewRepositoryFullHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();            
            for (PITView pitView : objGraph.getHighLevelVolBundle().getPitView()) {
                // Compared from the view side, so a null reference in the entry yields no match
                // instead of an exception.
                if (pitView.getViewRef().equals(failureTypeEntry.getPitViewRepositoryFull())) {
                    return pitView;
                }
            }
        } catch (Exception e) {
        }

        // Reached when no view matches or when the graph walk throws.
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pitView;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getPitViewRepositoryFull();
    }
}
