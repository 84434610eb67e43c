/*
 * Maps a VPD I2C failure entry to the Controller whose reference it carries by searching the
 * graph's controllers, and reports the object type as controller.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FailedI2cBusHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Controller controller : graph.getController()) {
                // Like the channel-failure handler, this searches controllers, not a bus object.
                // No equal controller reference, or any exception, returns null.
                if (entry.getVpdI2cFailure().equals(controller.getControllerRef())) {
                    return controller;
                }
            }
            return null;
        }
        catch (Exception ex) {
            return null;
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getVpdI2cFailure();
    }
}
