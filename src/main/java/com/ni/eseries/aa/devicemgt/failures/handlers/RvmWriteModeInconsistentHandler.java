package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

/**
 * Handles data consistency modes related failure types.
 */
public class RvmWriteModeInconsistentHandler extends BaseFailureHandler {

    /**
     * Overrides only the ref, so the reported object is the mirror pair rather than the base
     * default.
     */
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        /*
         * Surface only the mirror pair ref.
         */
        return entry.getMirrorProxyRef();
    }   
	
}
