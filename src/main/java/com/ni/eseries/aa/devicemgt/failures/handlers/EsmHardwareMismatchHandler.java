/*
 * Resolves a tray-hardware-mismatch failure entry to its Tray. getData searches the graph's trays
 * by the same reference that getObjectRef returns, and getObjectType names the object kind as
 * tray.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class EsmHardwareMismatchHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Tray tray : graph.getTray()) {
                // The scan over the trays is linear and stops at the first equal reference. With
                // no match the loop ends and null is returned.
                if (entry.getTrayHardwareMismatch().equals(tray.getTrayRef())) {
                    return tray;
                }
            }
            return null;
        }
        catch (Exception ex) {
            return null;
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.tray;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getTrayHardwareMismatch();
    }
}
