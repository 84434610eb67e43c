/*
 * Finds the controller the failure entry reports as being in service mode, scanning the
 * controllers in the device's object graph. getObjectRef returns the entry's controller reference,
 * and getObjectType reports the controller type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class PiErrorServiceModeHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();
            for (Controller controller : objGraph.getController()) {
                // The graph controller is the receiver, so a null entry reference simply never
                // matches.
                if (controller.getControllerRef().equals(failureTypeEntry.getControllerInServiceMode())) {
                    return controller;
                }
            }
        } catch (Exception e) {
        }

        // Null means no controller matched or the lookup threw. The two cases cannot be told apart
        // here.
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getControllerInServiceMode();
    }

}
