/*
 * Resolves an ESM flagged for fibre trunk incompatibility to the matching Esm in the component
 * bundle. It reports the object type as esm and uses the flagged reference as the object
 * reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FibreTrunkIncompatibleEsmHandler extends BaseFailureHandler {
    
    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {

        try {
            ObjectBundle graph = sd.getGraph();
            for (Esm esm : graph.getComponentBundle().getEsm()) {
                    // equals runs on each ESM's reference, so a null failure reference matches
                    // nothing.
                    if (esm.getEsmRef().equals(fte.getFibreTrunkIncompatibleEsm())) {
                        return esm;
                    }
            }
            return null;
        } catch (Exception e) {
            // Errors while reading the graph give null, the same as no match.
            return null;
        }

    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.esm;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getFibreTrunkIncompatibleEsm();
    }
    
}
