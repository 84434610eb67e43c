/*
 * Reports this failure against a controller. The reference is the failure's
 * getNativeSATAIncompatibleNVSRAM value, and the data is the controller in the device graph with
 * that same ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class AllDrivesBypassedIncompatibleNvsramHandler extends BaseFailureHandler {

    public AllDrivesBypassedIncompatibleNvsramHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Serializable ret;

        try {
            ObjectBundle graphBundle = device.getGraph();

            ret = null;

            // A linear scan that stops at the first match; if nothing matches, ret stays null.
            for (Controller x : graphBundle.getController()) {
                String y = x.getControllerRef();

                if (failure.getNativeSATAIncompatibleNVSRAM().equals(y)) {
                    ret = x;
                    break;
                }

            }
        } catch (Exception ex) {
            // Any exception, such as a failed graph read or a null ref on the failure, also gives
            // null.
            ret = null;
        }

        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return failure.getNativeSATAIncompatibleNVSRAM();
    }

}
