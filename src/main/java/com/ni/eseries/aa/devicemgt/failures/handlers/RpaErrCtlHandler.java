/*
 * Resolves the controller named by the entry's RPA parity error ref by scanning the graph's
 * controllers. It reports a controller object type and returns the same ref as the identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class RpaErrCtlHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();        	           
            
            for (Controller ctl : graph.getController()) {
                // Equals is called on the entry's ref, so a null ref throws and the catch below
                // turns it into a null result.
                if (entry.getRpaParityError().equals(ctl.getControllerRef())) {
                    return ctl;
                }
            }
        } catch (Exception e){
        }
        
        return null;
    }
    
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getRpaParityError();
    }
        
}
