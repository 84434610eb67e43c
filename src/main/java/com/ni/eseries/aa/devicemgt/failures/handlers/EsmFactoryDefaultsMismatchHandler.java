/*
 * Links an ESM-factory-defaults-mismatch failure entry to the tray whose reference it carries.
 * getData looks the Tray up in the device's object graph, while getObjectRef and getObjectType
 * give the same reference and the tray type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class EsmFactoryDefaultsMismatchHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        // Any exception while reading the graph or comparing references is swallowed and reported
        // as null, so a caller cannot tell a failed lookup from an absent tray.
        try {
            final ObjectBundle graph = device.getGraph();
            for (Tray tray : graph.getTray()) {
                if (entry.getEsmFactoryDefaultsMismatch().equals(tray.getTrayRef())) {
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
        return entry.getEsmFactoryDefaultsMismatch();
    }
}
