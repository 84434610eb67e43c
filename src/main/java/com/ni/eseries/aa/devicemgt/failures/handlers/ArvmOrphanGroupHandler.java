/*
 * Points this failure at an async mirror group. getOrphanMirrorGroup is the reference, and the
 * data is the graph's group with that same group ref, or null.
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
 * An orphan mirror group exists.
 */
public class ArvmOrphanGroupHandler extends BaseFailureHandler {

    public ArvmOrphanGroupHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Serializable ret;

        try {
            ObjectBundle graphBundle = device.getGraph();

            ret = null;

            // Each group's ref is compared with the failure's ref, and the break keeps the first
            // match.
            for (AsyncMirrorGroup x : graphBundle.getHighLevelVolBundle().getAsyncMirrorGroup()) {
                String y = x.getGroupRef();

                if (failure.getOrphanMirrorGroup().equals(y)) {
                    ret = x;
                    break;
                }

            }
        } catch (Exception ex) {
            // An exception from the graph, or a null failure ref, leaves the data null.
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
        return failure.getOrphanMirrorGroup();
    }

}
