/*
 * Maps a failed dedicated mirror channel failure to a Controller. The failure's reference is
 * compared against each controller ref in the device graph, and the first match becomes the
 * payload. getObjectRef returns that same reference and getObjectType reports a controller, so
 * both describe the object getData looks up.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class DedicatedMirrorChannelFailedHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Controller ctrl = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (Controller c : graph.getController()) {
                // The loop stops at the first match, so if two controllers shared a ref, the
                // earlier one in the graph's array would win.
                if (failure.getFailedDedicatedMirrorChannel().equals(c.getControllerRef())) {
                    ctrl = c;
                    break;
                }
            }

        } catch (Exception ex) {
            // A null failure reference or any graph error ends here, and the caller sees null.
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
        return failure.getFailedDedicatedMirrorChannel();
    }
}
