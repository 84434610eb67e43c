/*
 * Finds the HostBoard named by a degraded host board failure. It searches the graph's component
 * bundle rather than a top-level list. The match is returned cast to Serializable. getObjectRef
 * and getObjectType describe the same board reference and the hostBoard type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.HostBoard;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class DegradedHostIoCardHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        HostBoard ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            // If getComponentBundle yields null, the dereference throws inside the try, so the
            // method returns null.
            for (HostBoard v : graph.getComponentBundle().getHostBoard()) {
                if (failure.getDegradedHostBoard().equals(v.getHostBoardRef())) {
                    ret = v;
                    break;
                }
            }
        } catch (Exception ex) {
            ret = null;
        }

        // A null result passes through the cast unchanged.
        return (Serializable) ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.hostBoard;
    }

    @Override
    public String getObjectRef(StorageDevice pool, FailureTypeEntry failure) {
        return failure.getDegradedHostBoard();
    }
}
