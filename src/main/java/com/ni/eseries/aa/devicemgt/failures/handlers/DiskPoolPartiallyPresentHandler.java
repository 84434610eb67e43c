/*
 * Resolves a partially present disk pool failure to its VolumeGroup by scanning the device graph.
 * The first match is returned, and null is returned on no match or on any exception. getObjectRef
 * and getObjectType report that reference and the pool type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class DiskPoolPartiallyPresentHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice pool, FailureTypeEntry failure) {
        VolumeGroup vol = null;

        try {
            ObjectBundle graph = pool.getGraph();
            for (VolumeGroup v : graph.getVolumeGroup()) {
                // A null partial-state reference throws here, since it is the receiver, and the
                // method returns null.
                if (failure.getDiskPoolStatePartial().equals(v.getVolumeGroupRef())) {
                    vol = v;
                    break;
                }
            }

        } catch (Exception ex) {
            vol = null;
        }

        return vol;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

    @Override
    public String getObjectRef(StorageDevice pool, FailureTypeEntry failure) {
        return failure.getDiskPoolStatePartial();
    }
}
