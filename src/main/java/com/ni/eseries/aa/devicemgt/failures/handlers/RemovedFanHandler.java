/*
 * Resolves the fan named by the entry's fan-removed ref and reports it as a fan object. getData
 * scans the component bundle's fans for the first matching ref. It returns null on no match, on an
 * empty fan list, or when any exception is caught. getObjectRef returns that ref directly.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.Fan;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class RemovedFanHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Fan ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (Fan fan : graph.getComponentBundle().getFan()) {
                // For fans F1, F2 and F3 with entry ref F3, three comparisons run before F3 is
                // kept. A null entry ref throws and yields null.
                if (entry.getFanRemoved().equals(fan.getFanRef())) {
                    ret = fan;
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
        return ObjectType.fan;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getFanRemoved();
    }

}
