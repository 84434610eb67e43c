/*
 * Resolves the ESM named by the entry's ESM-removed ref and reports it as an ESM object. getData
 * searches the component bundle's ESM list for the first matching ref. It returns null when none
 * match or any lookup throws. getObjectRef returns the entry ref without touching the graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class RemovedEsmHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Serializable ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (Esm esm : graph.getComponentBundle().getEsm()) {
                // The loop breaks on the first match, so of two ESMs sharing a ref, only the
                // earlier one is returned.
                if (entry.getEsmRemoved().equals(esm.getEsmRef())) {
                    ret = esm;
                    break;
                }
            }
        } catch (Exception ex) {
            ret = null;
        }
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.esm;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getEsmRemoved();
    }
}
