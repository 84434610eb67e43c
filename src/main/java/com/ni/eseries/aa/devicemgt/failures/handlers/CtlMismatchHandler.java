/*
 * Ties a controller mismatch failure to a controller: getData scans the graph's controllers for
 * the one whose ref equals the failure's mismatch ref, and getObjectRef returns that ref with the
 * controller object type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class CtlMismatchHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
    	Serializable ret;
        try {
        	ObjectBundle graph = device.getGraph();
        	ret = null;
       		for (Controller controller : graph.getController()) {
       			if (entry.getCtlMismatch().equals(controller.getControllerRef())) {
       				ret = controller;
       				break;
       			}
       		}
        }
        catch (Exception ex) {
        	// Any exception in the scan, including a null mismatch ref, is caught and returned as
        	// null rather than passed to the caller.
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
        return entry.getCtlMismatch();
    }
}
