/*
 * Resolves a flash cache hot spare in use failure to the FlashCache named inside the entry's
 * hot-spare payload. That whole payload is also passed on as the extra data.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.FlashCache;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FlashCacheHotSpareInUseHandler extends BaseFailureHandler {
    
    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        try {
            ObjectBundle graph = sd.getGraph();
            for (FlashCache fc : graph.getFlashCacheBundle().getFlashCache()) {
                // A null payload throws here and is caught, so getData returns null.
                if (fc.getFlashCacheRef().equals(fte.getFlashCacheHotSpareInUse().getFlashCache())) {
                    return fc;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }

    }
    
    @Override
    public Serializable getExtraData(StorageDevice sd, FailureTypeEntry fte) {
        // Returns the payload as is, so a null payload gives null extra data, without a graph
        // lookup.
        return fte.getFlashCacheHotSpareInUse();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.flashCache;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        // Unlike getData, nothing guards this call, so a null payload throws to the caller.
        return fte.getFlashCacheHotSpareInUse().getFlashCache();
    }
    
    
}
