/*
 * Returns the controller whose ref equals the entry's submodel mismatch ref, reports a controller
 * object type, and exposes that ref as the identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class SubmodelMismatchHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device,
                                FailureTypeEntry entry) {
        try {
            // Reads the graph inline; an exception from it, or from a controller with a null ref,
            // is caught and null is returned.
            for (Controller ctl : device.getGraph().getController()) {
                if (ctl.getControllerRef().equals(entry.getSubmodelMismatch())) {
                    return ctl;
                }
            }
        } catch (Exception e) { }
        
        return null;
    }
    
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getSubmodelMismatch();
    }
    
}
