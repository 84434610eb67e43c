/*
 * Resolves the thermal sensor named by the entry's temp-sensor-removed ref and reports it as a
 * thermal sensor object. getData scans the component bundle's thermal sensors and keeps the first
 * with a matching ref. It returns null on no match or any caught exception. getObjectRef returns
 * the entry ref directly.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ThermalSensor;

import java.io.Serializable;

public class RemovedTempSensorHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        ThermalSensor ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (ThermalSensor ts : graph.getComponentBundle().getThermalSensor()) {
                // For sensors T1 and T2 with entry ref T1, one comparison finds T1 and the loop
                // ends. With an empty sensor list, the result stays null.
                if (entry.getTempSensorRemoved().equals(ts.getThermalSensorRef())) {
                    ret = ts;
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
        return ObjectType.thermalSensor;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getTempSensorRemoved();
    }

}
