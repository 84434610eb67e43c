package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

/**
 * Multi-RAID Reconstruction Failed
 */
public class FailedModifyingMultiRaidHandler extends BaseFailureHandler {
    
    /**
     * Returns the reference of the volume that failed during a Multi-RAID
     * modification.
     */
    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        // Only the reference is supplied here; data and object type come from the base handler.
        return fte.getVolFailDuringModifyMultiRaid();
    }
    
}
