/*
 * Maps a TWI bus failure to the Tray whose reference equals the entry's TWI-bus-failed value. It
 * reports the object type as tray, so the failure is attached to the whole tray rather than to a
 * bus object.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

/**
 * Twi Bus Failed
 */
public class FailedTwiBusHandler extends BaseFailureHandler {
    
    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        try {
            ObjectBundle gr = sd.getGraph();
            for (Tray t : gr.getTray()) {
                // A null value in the entry throws on equals and is caught, giving null.
                if (fte.getTwiBusFailed().equals(t.getTrayRef())) {
                    return t;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.tray;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getTwiBusFailed();
    }
    
}
