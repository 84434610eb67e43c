/*
 * Ties this failure to an async mirror group member. The failure holds the member ref directly as
 * getFullSecondaryRepositoryMirrorMember, so getExtraData keeps the base default of null.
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
 * The secondary repository of a mirror member is full.
 */
public class ArvmSecondaryRepositoryFullHandler extends BaseFailureHandler {

    public ArvmSecondaryRepositoryFullHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        try {
            ObjectBundle graphBundle = device.getGraph();

            for (AsyncMirrorGroupMember x : graphBundle.getHighLevelVolBundle().getAsyncMirrorGroupMember()) {
                String y = x.getMemberRef();

                // Returns the first member whose ref equals the failure's ref; a member with a
                // null ref throws and ends in the catch.
                if (y.equals(failure.getFullSecondaryRepositoryMirrorMember())) {
                    return x;
                }

            }

            return null;

        } catch (Exception ex) {
            // A graph error also gives null, the same result as finding no match.
            return null;
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.asyncMirrorGroupMember;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return failure.getFullSecondaryRepositoryMirrorMember();
    }
}
