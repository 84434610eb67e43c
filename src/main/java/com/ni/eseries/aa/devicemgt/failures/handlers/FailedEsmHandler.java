/*
 * Resolves an ESM-failure entry to the failed Esm in the graph's component bundle. getObjectRef
 * returns the entry's reference and getObjectType reports esm.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FailedEsmHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Esm esm : graph.getComponentBundle().getEsm()) {
                // The first ESM with an equal reference is returned. No match or any thrown
                // exception gives null, so callers must handle a null result.
                if (entry.getEsmFail().equals(esm.getEsmRef())) {
                    return esm;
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
        return ObjectType.esm;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getEsmFail();
    }
}
