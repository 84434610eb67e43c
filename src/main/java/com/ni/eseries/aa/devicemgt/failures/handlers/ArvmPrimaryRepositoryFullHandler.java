/*
 * Ties this failure to an async mirror group member. The failure carries an entry whose
 * getMirrorMember value is the reference. The data is the graph member with that member ref, and
 * the whole entry is returned as extra data.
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
 * The primary repository of a mirror member is full.
 */
public class ArvmPrimaryRepositoryFullHandler extends BaseFailureHandler {

    public ArvmPrimaryRepositoryFullHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        try {
            ObjectBundle graphBundle = device.getGraph();

            for (AsyncMirrorGroupMember x : graphBundle.getHighLevelVolBundle().getAsyncMirrorGroupMember()) {
                String y = x.getMemberRef();

                // Returns straight from the loop on the first match, so later members are not
                // checked.
                if (y.equals(failure.getFullPrimaryRepositoryMirrorMember().getMirrorMember())) {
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
        return failure.getFullPrimaryRepositoryMirrorMember();
    }

    /**
     * Reports a mirror member type, matching the ref and data.
     */
    @Override
    public ObjectType getObjectType() {
        return ObjectType.asyncMirrorGroupMember;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return failure.getFullPrimaryRepositoryMirrorMember().getMirrorMember();
    }
}
