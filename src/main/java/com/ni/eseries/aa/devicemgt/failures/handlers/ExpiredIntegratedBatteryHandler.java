/*
 * Resolves an integrated-battery-expired failure entry to its Battery. It uses the same
 * component-bundle battery list as the other battery handlers but reads a different reference
 * field of the entry.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ExpiredIntegratedBatteryHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Battery battery : graph.getComponentBundle().getBattery()) {
                // Returns the first battery whose reference equals the entry's. No match, or any
                // exception such as a null reference in equals, yields null.
                if (entry.getIntegratedBatteryExpired().equals(battery.getBatteryRef())) {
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
        return entry.getIntegratedBatteryExpired();
    }
}
