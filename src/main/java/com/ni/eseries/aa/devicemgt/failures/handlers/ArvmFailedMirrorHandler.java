/*
 * Ties this failure to an async mirror group member. The reference is the failure's
 * getFailedAsyncMirror value, and the data is the graph member whose member ref equals it.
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
 * An async mirror group member has failed.
 */
public class ArvmFailedMirrorHandler extends BaseFailureHandler {

    public ArvmFailedMirrorHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Serializable ret;

        try {
            ObjectBundle graphBundle = device.getGraph();

            ret = null;

            for (AsyncMirrorGroupMember x : graphBundle.getHighLevelVolBundle().getAsyncMirrorGroupMember()) {
                String y = x.getMemberRef();

                // The comparison starts from the failure side, so a member with a null ref simply
                // doesn't match, while a null failure ref throws and is caught.
                if (failure.getFailedAsyncMirror().equals(y)) {
                    ret = x;
                    break;
                }

            }
        } catch (Exception ex) {
            // Any exception, including one from getGraph, makes the data null.
            ret = null;
        }

        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.asyncMirrorGroupMember;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return failure.getFailedAsyncMirror();
    }

}
