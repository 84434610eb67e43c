/*
 * Resolves a failed-host-board entry to its HostBoard in the device graph's component bundle.
 * getObjectRef returns the entry's reference and getObjectType reports hostBoard.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.HostBoard;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FailedHostIoCardHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (HostBoard hostBoard : graph.getComponentBundle().getHostBoard()) {
                if (entry.getFailedHostBoard().equals(hostBoard.getHostBoardRef())) {
                    // The cast to Serializable is checked at run time. A ClassCastException, like
                    // a null reference, is caught and returned as null.
                    return (Serializable) hostBoard;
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
        return ObjectType.hostBoard;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getFailedHostBoard();
    }
}
