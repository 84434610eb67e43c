package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * Resolves the controller named by the entry's removed-controller ref and reports it as a
 * controller object. Unlike most component lookups, getData reads controllers straight from the
 * object bundle rather than from its component bundle. It returns the first match, or null on no
 * match or any exception. getObjectRef returns the entry ref.
 */
public class RemovedControllerHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Serializable ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (Controller controller : graph.getController()) {
                // A null entry ref throws here, so the result is null even if a controller exists.
                // A null controller ref only fails the match.
                if (entry.getRemovedCtrl().equals(controller.getControllerRef())) {
                    ret = controller;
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
        return ObjectType.controller;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getRemovedCtrl();
    }
}
