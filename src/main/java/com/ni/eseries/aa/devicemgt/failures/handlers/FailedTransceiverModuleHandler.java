/*
 * Resolves a failed transceiver module to the matching Sfp in the component bundle. It reports the
 * object type as sfp and uses the entry's transceiver-failed reference as the object reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Sfp;

import java.io.Serializable;

public class FailedTransceiverModuleHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        try {
            ObjectBundle graph = sd.getGraph();

            for (Sfp s : graph.getComponentBundle().getSfp()) {
                // equals runs on each Sfp's reference, so an Sfp with a null reference throws.
                // That lands in the catch.
                if (s.getSfpRef().equals(fte.getTransceiverModuleFailed())) {
                    return (Serializable) s;
                }
            }
        } catch (Exception e) {
            // Unlike most handlers here, an error returns its message string as the data instead
            // of null.
            return e.getMessage();
        }
        // Reached only when the loop finishes without a match.
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.sfp;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getTransceiverModuleFailed();
    }

}
