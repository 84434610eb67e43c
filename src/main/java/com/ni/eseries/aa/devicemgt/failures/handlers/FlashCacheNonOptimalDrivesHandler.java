/*
 * Resolves a flash cache non-optimal drives failure to the FlashCache named inside the entry's
 * non-optimal-drives payload. That payload is also returned as the extra data.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.FlashCache;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FlashCacheNonOptimalDrivesHandler extends BaseFailureHandler {
    
    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        try {
            ObjectBundle graph = sd.getGraph();
            for (FlashCache fc : graph.getFlashCacheBundle().getFlashCache()) {
                // A null payload throws here and is caught, so getData returns null.
                if (fc.getFlashCacheRef().equals(fte.getFlashCacheNonOptimalDrives().getFlashCache())) {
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
        // Returns the payload unchanged, with no graph lookup, so its contents reach callers
        // exactly as the entry holds them.
        return fte.getFlashCacheNonOptimalDrives();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.flashCache;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        // Nothing guards this call, so a null payload throws to the caller instead of giving null.
        return fte.getFlashCacheNonOptimalDrives().getFlashCache();
    }
    
    
}
