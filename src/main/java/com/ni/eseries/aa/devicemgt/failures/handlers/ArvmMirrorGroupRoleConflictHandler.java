/*
 * Maps this failure onto an async mirror group. getRoleConflictMirrorGroup is the object
 * reference, and the graph group with that group ref is the data.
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
 * An async mirror group has a role conflict.
 */
public class ArvmMirrorGroupRoleConflictHandler extends BaseFailureHandler {

    public ArvmMirrorGroupRoleConflictHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Serializable ret;

        try {
            ObjectBundle graphBundle = device.getGraph();

            ret = null;

            // The first matching group wins because the loop breaks on it; an empty group list
            // gives null.
            for (AsyncMirrorGroup x : graphBundle.getHighLevelVolBundle().getAsyncMirrorGroup()) {
                String y = x.getGroupRef();

                if (failure.getRoleConflictMirrorGroup().equals(y)) {
                    ret = x;
                    break;
                }

            }
        } catch (Exception ex) {
            // Errors in reading the graph or comparing refs are swallowed and reported as null
            // data.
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
        return failure.getRoleConflictMirrorGroup();
    }

}
