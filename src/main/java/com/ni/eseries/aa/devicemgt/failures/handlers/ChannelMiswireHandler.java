/*
 * Supplies only the object ref for a channel miswire failure, taken straight from the entry; data
 * and object type come from the base class.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

public class ChannelMiswireHandler extends BaseFailureHandler {
    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getChanMiswire();
    }
}
