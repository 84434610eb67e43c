package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

/**
 * Failures related to Volumes.
 */
public class FailedVolumeMultiRaidHandler extends BaseFailureHandler {

    /**
     * This is the variable in the failure block that identifies a volume group
     * that is failed prior to a Multi-RAID operation.
     * 
     * @param sd StorageDevice where the failure has occurred
     * @param fte FailureTypeEntry of the specific failure
     */
    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        // Only the reference is supplied here; data and object type come from the base handler.
        return fte.getVolFailMultiRaid();
    }
    
}
