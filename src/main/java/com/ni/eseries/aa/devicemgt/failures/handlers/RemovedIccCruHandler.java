/*
 * Resolves the interconnect CRU named by the entry's ICC-CRU-removed ref and reports it as an
 * interconnect CRU object. getData searches the component bundle's interconnect CRUs for the first
 * matching ref. It returns null when none match or any exception occurs. getObjectRef hands back
 * the same ref without touching the graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.InterconnectCRU;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class RemovedIccCruHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        InterconnectCRU ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (InterconnectCRU icc : graph.getComponentBundle().getInterconnectCRU()) {
                // The entry ref is the equals receiver, so a null entry ref throws on the first
                // pass and the method returns null.
                if (entry.getIccCruRemoved().equals(icc.getInterconnectCRURef())) {
                    ret = icc;
                    break;
                }
            }
        } catch (Exception ex) {
            ret = null;
        }
        // The cast is outside the try, so any ClassCastException it raised would reach the caller
        // rather than becoming null.
        return (Serializable) ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.interconnectCRU;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getIccCruRemoved();
    }
}
