/*
 * Ties a cache-data-loss failure to a controller: getData scans the graph's controllers for the
 * one whose ref equals the controller ref inside the failure's cache-data-loss record,
 * getExtraData returns that record, and getObjectRef returns its controller ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class CacheDataLossHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
            for (Controller controller : graph.getController()) {
                if (controller.getControllerRef().equals(entry.getCacheDataLoss().getControllerRef())) {
                    return controller;
                }
            }
            return null;
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
        return entry.getCacheDataLoss();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.controller;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        // Unlike getData, nothing catches here, so an entry without a cache-data-loss record makes
        // this call throw.
        return entry.getCacheDataLoss().getControllerRef();
    }
}
