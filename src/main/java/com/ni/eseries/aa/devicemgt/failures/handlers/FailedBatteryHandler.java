/*
 * Resolves a battery-failure entry to the failed Battery by scanning the batteries in the device
 * graph's component bundle. getObjectRef and getObjectType give the entry's reference and the
 * battery type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FailedBatteryHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        // Exceptions anywhere in the lookup, from a null bundle to a null entry reference, are
        // caught and reported as null, the same as no match.
        try {
            final ObjectBundle graph = device.getGraph();
            for (Battery battery : graph.getComponentBundle().getBattery()) {
                if (entry.getBatteryFail().equals(battery.getBatteryRef())) {
                    return (Serializable) battery;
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
        return ObjectType.battery;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getBatteryFail();
    }
}
