/*
 * Supplies only the ESM-miswire reference from the failure entry; all other behavior is inherited
 * from BaseFailureHandler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

public class EsmMiswireHandler extends BaseFailureHandler {
    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getEsmMiswire();
    }
}
