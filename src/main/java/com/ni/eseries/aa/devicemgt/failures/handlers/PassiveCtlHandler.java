/*
 * Finds the passive controller named in a failure entry and returns the matching Controller from
 * the device's object graph. getObjectRef returns the entry's reference unchanged, and
 * getObjectType reports the controller type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class PassiveCtlHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();
            for (Controller controller : objGraph.getController()) {
                // Here the entry's reference is the receiver, so if it is null this throws. The
                // catch swallows that, and the method returns null.
                if (failureTypeEntry.getPassiveCtl().equals(controller.getControllerRef())) {
                    return controller;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getPassiveCtl();
    }

}
