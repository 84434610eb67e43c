/*
 * Resolves an ICC CRU failure entry to the InterconnectCRU it names by scanning the interconnect
 * CRUs of the graph's component bundle. getObjectRef and getObjectType supply the same reference
 * and the interconnectCRU type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.InterconnectCRU;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FailedIccCruHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (InterconnectCRU interconnectCRU : graph.getComponentBundle().getInterconnectCRU()) {
                if (entry.getIccCruFail().equals(interconnectCRU.getInterconnectCRURef())) {
                    // Returns the first match cast to Serializable. No match, a failed cast or a
                    // null reference all end in null.
                    return (Serializable) interconnectCRU;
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
        return ObjectType.interconnectCRU;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getIccCruFail();
    }
}
