/*
 * Ties this failure to an async mirror group. The reference is getSuspendedMirrorGroup, and the
 * data is the graph group whose group ref equals it.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.AsyncMirrorGroup;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * Synchronization is internally suspended.
 */
public class ArvmSyncInternallySuspendedHandler extends BaseFailureHandler {

    public ArvmSyncInternallySuspendedHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Serializable ret;

        try {
            ObjectBundle graphBundle = device.getGraph();

            ret = null;

            // Scans the groups of the high-level volume bundle and keeps the first match; with no
            // match, ret stays null.
            for (AsyncMirrorGroup x : graphBundle.getHighLevelVolBundle().getAsyncMirrorGroup()) {
                String y = x.getGroupRef();

                // A null ref on the failure throws here and ends in the catch, which also gives
                // null.
                if (failure.getSuspendedMirrorGroup().equals(y)) {
                    ret = x;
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
        return ObjectType.asyncMirrorGroup;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return failure.getSuspendedMirrorGroup();
    }

}
