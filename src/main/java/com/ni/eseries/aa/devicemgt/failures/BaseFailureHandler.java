/*
 * Gives the default way to describe a failure: it is reported against the storage system, with the
 * device id as its reference and a storage-system response as its data. The handler subclasses
 * override the type, reference and data methods to point at one object in the device graph
 * instead.
 */
package com.ni.eseries.aa.devicemgt.failures;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.servants.StorageSystemImpl;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class BaseFailureHandler {

    protected ObjectType objectType = ObjectType.storageSystem;

    public BaseFailureHandler() {
    }

    public ObjectType getObjectType() {
        return this.objectType;
    }

    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return device.getId();
    }

    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Serializable data;
        try {
            data = StorageSystemImpl.mkStorageSystemResp(device);
        } catch (SanModelException ex) {
            // A model error gives null data rather than an exception, so callers must accept null.
            data = null;
        }
        return data;
    }

    public Serializable getExtraData(StorageDevice device, FailureTypeEntry failure) {
        return null;
    }

    public Serializable getTestData(String x) {
        return null;
    }

}
