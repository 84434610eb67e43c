/*
 * Overrides only the object identifier and takes it straight from the entry's SBB validation
 * failure ref; all other behavior is inherited.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

public class SbbValidationFailureHandler extends BaseFailureHandler {
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getSbbValidationFailure();
    }
}
