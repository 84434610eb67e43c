/*
 * Looks up the failed support CRU named by the failure entry in the component bundle and returns
 * it as the failure's data. It reports the object type as supportCRU and uses the entry's
 * support-CRU-fail reference as the object reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.SupportCRU;

import java.io.Serializable;

/**
 * Something is wrong with a Support CRU. (Power Supply or Fan) 
 */
public class FailedSupportCruHandler extends BaseFailureHandler {
    

    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        try {
            ObjectBundle graph = sd.getGraph();
            for (SupportCRU scru : graph.getComponentBundle().getSupportCRU()) {
                // A null reference in the entry throws here and is caught, giving null.
                if (fte.getSupportCruFail().equals(scru.getSupportCRURef())) {
                    return (Serializable) scru;
                }
            }
            return null;
        } catch (Exception e) {
            // Graph read errors and a missing match both produce null.
            return null;
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.supportCRU;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getSupportCruFail();
    }
    
    
    
    
}
