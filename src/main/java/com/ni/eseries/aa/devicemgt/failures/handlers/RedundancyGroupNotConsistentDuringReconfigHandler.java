/*
 * Resolves the volume named by the entry's offline-during-reconfig ref and reports it as a volume
 * object. getData scans the graph's volumes for the first matching ref and gives null when none
 * match or anything throws. getObjectRef returns the same entry ref without consulting the graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Volume;

import java.io.Serializable;

public class RedundancyGroupNotConsistentDuringReconfigHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Serializable ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (Volume vol : graph.getVolume()) {
                // The first equal ref wins and ends the loop. For volumes V1, V2 and V3 with entry
                // ref V2, two comparisons run and V2 is returned.
                if (vol.getVolumeRef().equals(entry.getVolumeOfflineDuringReconfig())) {
                    ret = vol;
                    break;
                }
            }
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.volume;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getVolumeOfflineDuringReconfig();
    }

}
