/*
 * Resolves the support CRU named by the entry's support-CRU-removed ref and reports it as a
 * support CRU object. getData scans the component bundle's support CRUs for the first matching
 * ref. It returns null when none match or any lookup throws. getObjectRef returns that ref without
 * consulting the graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.SupportCRU;

import java.io.Serializable;

public class RemovedSupportCruHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        SupportCRU ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (SupportCRU supportCRU : graph.getComponentBundle().getSupportCRU()) {
                // A null entry ref throws on the first comparison, which the catch turns into
                // null. A null ref on a support CRU simply fails to match.
                if (entry.getSupportCruRemoved().equals(supportCRU.getSupportCRURef())) {
                    ret = supportCRU;
                    break;
                }
            }
        } catch (Exception ex) {
            ret = null;
        }
        return (Serializable) ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.supportCRU;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getSupportCruRemoved();
    }
}
