/*
 * Exposes the entry's discovery-error SAS port as data and its channel-port ref as the identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class SasPortDiscoveryErrorHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        return entry.getDiscoveryErrorSasPort();
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        // Needs a non-null discovery-error port on the entry, because no try wraps this call.
        return entry.getDiscoveryErrorSasPort().getChannelPortRef();
    }
}
