/*
 * Uses the entry's speed negotiation error record, which carries a parent controller ref and a
 * channel. It finds the parent controller in the graph and, for extra data, the host interface on
 * that controller whose fibre channel number matches. The parent ref also serves as the
 * identifier, with a controller object type. getData and getExtraData each scan the controllers
 * independently.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class SpeedNegErrorHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
            
            for (Controller ctl : graph.getController()) {
                if (ctl.getControllerRef().equals(entry.getSpeedNegError().getParentRef())) {
                    return ctl;
                }
            }
        } catch (Exception e) {
        }
        
        return null;
    }
    
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
            
            // Stays null when no controller matches, which skips the interface search and returns
            // null.
            Controller parentController = null;
            
            for (Controller ctl : graph.getController()) {
                if (ctl.getControllerRef().equals(entry.getSpeedNegError().getParentRef())) {
                    parentController = ctl;
                    break;
                }
            }
            
            if (parentController != null) {
                IOInterfaceTypeData[] interfaces = parentController.getHostInterfaces();
                
                for (IOInterfaceTypeData ioInt : interfaces) {
                    // If an interface's fibre data is null the call throws, and the catch returns
                    // null even if a later interface would match.
                    if (ioInt.getFibre().getChannel() == entry.getSpeedNegError().getChannel()) {
                        return ioInt;
                    }
                }
            }
        } catch (Exception e) {
        }
        
        return null;
    }
    
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getSpeedNegError().getParentRef();
    }
    
}
