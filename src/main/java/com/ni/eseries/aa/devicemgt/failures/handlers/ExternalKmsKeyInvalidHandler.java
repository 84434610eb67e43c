/*
 * Overrides only getObjectRef, returning the entry's key-invalid reference; the data lookup and
 * object type are left to BaseFailureHandler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

public class ExternalKmsKeyInvalidHandler extends BaseFailureHandler {
    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getKeyInvalid();
    }
}
