/*
 * Resolves the remote volume named inside the entry's no-fabric record and reports it as a remote
 * volume object. getData returns the first match from the high-level volume bundle, which ends the
 * loop at once. It returns null after the loop when nothing matched or an exception was swallowed.
 * getObjectRef reads the same nested ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.RemoteVolume;

import java.io.Serializable;

public class RemoteNoFabricHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
            for (RemoteVolume rv : graph.getHighLevelVolBundle().getRemoteVol()) {
                // The nested ref is read again for every remote volume, and a null no-fabric
                // record throws on the first pass.
                if (rv.getRemoteVolRef().equals(entry.getRemoteVolNoFabric().getRemoteVolume())) {
                    return rv;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.remoteVolume;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        // Unlike getData, this has no catch, so a null no-fabric record propagates to the caller.
        return entry.getRemoteVolNoFabric().getRemoteVolume();
    }
}
