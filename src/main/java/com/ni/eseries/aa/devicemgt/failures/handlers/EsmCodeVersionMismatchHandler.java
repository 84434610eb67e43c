/*
 * Resolves a tray code-mismatch failure entry to its Tray. getObjectRef returns the entry's tray
 * reference, getData scans the device graph's trays for that reference, and getObjectType labels
 * the result a tray.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class EsmCodeVersionMismatchHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Tray tray : graph.getTray()) {
                // The first tray whose reference equals the entry's is returned. A null entry
                // reference throws inside equals and, like any exception here, is turned into
                // null.
                if (entry.getTrayCodeMismatch().equals(tray.getTrayRef())) {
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
        return entry.getTrayCodeMismatch();
    }
}
