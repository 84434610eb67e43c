/*
 * Finds the volume group named as offline in a failure entry and returns the matching VolumeGroup
 * from the device's object graph as the failure data. getObjectRef returns the raw reference from
 * the entry, and getObjectType files the failure under the pool type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class OfflineVolumeGroupHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();            
            for (VolumeGroup volGrp : objGraph.getVolumeGroup()) {                
                // The group's reference is the receiver, so a null reference in the entry never
                // matches and no exception is thrown. The first equal group is returned.
                if (volGrp.getVolumeGroupRef().equals(failureTypeEntry.getVolGroupOffline())) {
                    return volGrp;
                }
            }
        } catch (Exception e) {
        }

        // Reached when no group matches or when anything in the lookup throws, because the catch
        // above falls through to here.
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getVolGroupOffline();
    }

}
