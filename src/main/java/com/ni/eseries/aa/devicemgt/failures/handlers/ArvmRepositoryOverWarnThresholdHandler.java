/*
 * Ties this failure to an async mirror group member. The failure's
 * getAsyncMirrorRepositoryOverWarnThreshold entry holds the member ref used as the reference. The
 * data is the graph member with that ref, and the entry itself is the extra data.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.AsyncMirrorGroupMember;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * The mirror repository is over its warning threshold.
 */
public class ArvmRepositoryOverWarnThresholdHandler extends BaseFailureHandler {

    public ArvmRepositoryOverWarnThresholdHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        try {
            ObjectBundle graphBundle = device.getGraph();

            for (AsyncMirrorGroupMember x : graphBundle.getHighLevelVolBundle().getAsyncMirrorGroupMember()) {
                String y = x.getMemberRef();

                // Returns straight from the loop on the first match; with no match, the method
                // returns null after the loop.
                if (y.equals(failure.getAsyncMirrorRepositoryOverWarnThreshold().getMirrorMember())) {
                    return x;
                }

            }

            return null;

        } catch (Exception ex) {
            // A null entry on the failure, a null member ref or a graph error all end here as
            // null.
            return null;
        }
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry failure) {
        return failure.getAsyncMirrorRepositoryOverWarnThreshold();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.asyncMirrorGroupMember;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return failure.getAsyncMirrorRepositoryOverWarnThreshold().getMirrorMember();
    }
}
