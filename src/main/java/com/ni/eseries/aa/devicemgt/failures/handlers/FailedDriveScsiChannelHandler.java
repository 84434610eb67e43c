/*
 * Maps a channel-failure entry to a Controller by comparing the entry's channel-failure reference
 * against each controller reference in the device graph. The object type reported is controller,
 * not a channel.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FailedDriveScsiChannelHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Controller controller : graph.getController()) {
                // Only controller references are searched, so a value that names no controller
                // gives null.
                if (entry.getChFail().equals(controller.getControllerRef())) {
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
        return entry.getChFail();
    }
}
