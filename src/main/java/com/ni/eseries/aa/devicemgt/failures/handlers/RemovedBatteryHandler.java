package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * Resolves the battery named by the entry's non-FRU-battery-removed ref and reports it as a
 * battery object. getData scans the component bundle's batteries for the first matching ref. It
 * returns null when none match or any exception is caught. getObjectRef returns the entry ref as
 * is.
 */
public class RemovedBatteryHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Battery ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (Battery bat : graph.getComponentBundle().getBattery()) {
                // For batteries B1 and B2 with entry ref B1, the loop stops after one comparison.
                // An entry ref matching neither leaves ret null.
                if (entry.getNonFruBatteryRemoved().equals(bat.getBatteryRef())) {
                    ret = bat;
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
        return ObjectType.battery;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getNonFruBatteryRemoved();
    }

}
