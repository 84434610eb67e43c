/*
 * Resolves an expired-battery failure entry to the Battery it names in the device graph's
 * component bundle. getObjectRef exposes that reference and getObjectType reports battery.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ExpiredBatteryHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Battery battery : graph.getComponentBundle().getBattery()) {
                if (entry.getBatteryExpired().equals(battery.getBatteryRef())) {
                    // The cast to Serializable is checked at run time. If it failed, the
                    // ClassCastException would fall into the catch and the method would return
                    // null.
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
        return entry.getBatteryExpired();
    }
}
