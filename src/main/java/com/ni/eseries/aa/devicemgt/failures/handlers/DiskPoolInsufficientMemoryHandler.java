/*
 * Resolves an insufficient-memory disk pool failure to a Controller, not a pool. The failure's
 * reference is matched against controller refs in the device graph. getObjectType and getObjectRef
 * report a controller and that reference, so they agree with the object getData returns.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class DiskPoolInsufficientMemoryHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice pool, FailureTypeEntry failure) {
        Controller ctrl = null;
        try {
            ObjectBundle graph = pool.getGraph();
            for (Controller c : graph.getController()) {
                // The controller's ref is the receiver, so a null failure ref just fails to match;
                // a controller with a null ref throws and ends in null.
                if (c.getControllerRef().equals(failure.getDiskPoolInsufficientMemory())) {
                    ctrl = c;
                    break;
                }
            }
        } catch (Exception ex) {
            ctrl = null;
        }

        return ctrl;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }

    @Override
    public String getObjectRef(StorageDevice pool, FailureTypeEntry failure) {
        return failure.getDiskPoolInsufficientMemory();
    }
}
