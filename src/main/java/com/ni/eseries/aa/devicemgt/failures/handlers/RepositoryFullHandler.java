/*
 * Maps the entry's full-repository ref to the PITGroup with the same ref in the graph's high-level
 * volume bundle. It reports that group as a snapshotGroup object and returns the ref itself as the
 * identifier.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PITGroup;

import java.io.Serializable;

public class RepositoryFullHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();        	           
            
            for (PITGroup pg : graph.getHighLevelVolBundle().getPitGroup()) {
                // The group's own ref is the receiver here, so a null entry ref simply never
                // matches; any exception still yields null.
                if (pg.getPitGroupRef().equals(entry.getPitGroupRepositoryFull())) {
                    return pg;
                }
            }
        } catch (Exception e) {
        }
        
        return null;
    }
    
    public ObjectType getObjectType() {
        return ObjectType.snapshotGroup;
    }
    
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getPitGroupRepositoryFull();
    }
        
}
