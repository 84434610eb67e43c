/*
 * Ties a failed dedicated mirror channel to a controller: getData scans the graph's controllers
 * for the one whose ref equals the failure's failed-channel ref, and getObjectRef returns that ref
 * with the controller object type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ChannelFailedHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
    	Serializable ret;
        try {
        	ObjectBundle graph = device.getGraph();
        	ret = null;
       		for (Controller controller : graph.getController()) {
       			// The failure's ref is compared against controller refs, so the match yields a
       			// controller rather than a channel object; the first equal ref wins.
       			if (entry.getFailedDedicatedMirrorChannel().equals(controller.getControllerRef())) {
       				ret = controller;
       				break;
       			}
       		}
        }
        catch (Exception ex) {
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
        return entry.getFailedDedicatedMirrorChannel();
    }
}
