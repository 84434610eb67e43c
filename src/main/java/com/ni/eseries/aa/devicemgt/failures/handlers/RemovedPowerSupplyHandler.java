/*
 * Resolves the power supply named by the entry's power-supply-removed ref and reports it as a
 * power supply object. getData walks the component bundle's power supplies and keeps the first
 * whose ref matches. It returns null on no match or any caught exception. getObjectRef returns the
 * entry ref directly.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PowerSupply;

import java.io.Serializable;

public class RemovedPowerSupplyHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        PowerSupply ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (PowerSupply ps : graph.getComponentBundle().getPowerSupply()) {
                // For supplies P1 and P2 with entry ref P2, the second pass matches and breaks. An
                // unknown ref leaves ret null after the full scan.
                if (entry.getPowerSupplyRemoved().equals(ps.getPowerSupplyRef())) {
                    ret = ps;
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
        return ObjectType.powerSupply;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getPowerSupplyRemoved();
    }
}
