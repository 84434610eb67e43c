/*
 * Finds the volume group named by a protection-information failure entry and reports it as a pool
 * object. getData returns the first volume group in the device graph whose ref equals the entry's
 * ref. It returns null when nothing matches or when any lookup throws. getObjectRef hands back
 * that same ref without reading the graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class ProtectionInformationNotSupportedHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Serializable ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (VolumeGroup group : graph.getVolumeGroup()) {
                // A group whose own ref is null throws here, and the catch turns that into a null
                // result instead of skipping the group.
                if (group.getVolumeGroupRef().equals(entry.getProtectionInformationNotSupported())) {
                    ret = group;
                    break;
                }
            }
        } catch (Exception ex) {
            ret = null;
        }
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getProtectionInformationNotSupported();
    }

}
