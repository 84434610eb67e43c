/*
 * Finds the controller whose processor memory the failure entry reports as too small for cache,
 * scanning the controllers in the device's object graph. getObjectRef returns the entry's
 * reference, and getObjectType reports the controller type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ProcMemTooSmallForCacheHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();            
            for (Controller controller : objGraph.getController()) {
                // The entry's reference is the receiver, so a null value throws. The catch then
                // leaves the method to return null.
                if (failureTypeEntry.getProcMemTooSmallForCache().equals(controller.getControllerRef())) {
                    return controller;
                }
            }
        } catch (Exception e) {
        }

        // Null means no controller matched or the lookup threw.
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getProcMemTooSmallForCache();
    }
}
