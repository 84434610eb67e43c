/*
 * Locates the SnapshotVolume in the graph's high-level volume bundle whose snapshot ref equals the
 * entry's paused-rollback ref. It reports a snapshot object type and reuses the ref as the
 * identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.SnapshotVolume;

import java.io.Serializable;

public class SnapshotRollbackPausedHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
            
            for (SnapshotVolume snapVol : graph.getHighLevelVolBundle().getSnapshotVol()) {
                // Matches on the snapshot ref, not a volume ref; the first match is returned, and
                // a miss or any exception leads to null.
                if (snapVol.getSnapshotRef().equals(entry.getSnapRollbackPaused())) {
                    return snapVol;
                }
            }
        } catch (Exception e) {	            	
        }
        return null;
    }
    
    public ObjectType getObjectType() {
        return ObjectType.snapshot;
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getSnapRollbackPaused();
    }
    
}
