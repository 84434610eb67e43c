/*
 * Surfaces the entry's degraded SAS port as data and that port's channel-port ref as the
 * identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class SasPortDegradedHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        return entry.getDegradedSasPort();
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        // Precondition: the entry carries a degraded port, because this call sits outside any try
        // block.
        return entry.getDegradedSasPort().getChannelPortRef();
    }
}
