/*
 * Resolves an ESM-status-unknown failure entry to the Esm it names. getData walks the ESMs in the
 * graph's component bundle, getObjectRef returns the entry's reference, and getObjectType reports
 * esm.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class EsmUnknownStatHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Esm esm : graph.getComponentBundle().getEsm()) {
                // ESMs sit under the component bundle rather than at the top of the graph. A null
                // bundle or a null entry reference throws here and is caught as null.
                if (entry.getEsmStatUnknown().equals(esm.getEsmRef())) {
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
        return entry.getEsmStatUnknown();
    }
}
