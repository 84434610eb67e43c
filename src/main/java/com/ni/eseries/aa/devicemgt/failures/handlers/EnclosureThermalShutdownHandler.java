/*
 * Maps an enclosure-thermal-shutdown failure entry to the tray it names. getObjectRef returns the
 * entry's reference string, getData finds the matching Tray in the device's object graph, and
 * getObjectType reports that object as a tray.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class EnclosureThermalShutdownHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Tray tray : graph.getTray()) {
                // The entry's reference is the receiver of equals, so a null reference throws. The
                // catch turns that into null, the same result as when no tray matches.
                if (entry.getEnclosureThermalShutdown().equals(tray.getTrayRef())) {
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
        return entry.getEnclosureThermalShutdown();
    }
}
