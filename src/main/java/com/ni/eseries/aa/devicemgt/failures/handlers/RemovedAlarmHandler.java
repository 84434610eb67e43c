/*
 * Resolves the alarm named by the entry's alarm-removed ref from the device's component bundle.
 * getData returns the first alarm whose ref matches. It returns null when none match or any lookup
 * throws, such as a null component bundle or alarm list. getObjectRef returns that ref directly
 * without reading the graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Alarm;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class RemovedAlarmHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Alarm ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (Alarm alarm : graph.getComponentBundle().getAlarm()) {
                // The entry's ref is the receiver, so a null entry ref throws and the catch
                // returns null. A null alarm ref simply fails the comparison.
                if (entry.getAlarmRemoved().equals(alarm.getAlarmRef())) {
                    ret = alarm;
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
        return entry.getAlarmRemoved();
    }
}
