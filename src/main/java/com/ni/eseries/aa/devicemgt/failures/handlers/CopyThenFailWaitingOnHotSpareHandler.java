/*
 * Ties a copy-then-fail failure waiting on a hot spare to its volume group: getData scans the
 * graph's volume groups for the one whose ref equals the failure's waiting-group ref, and
 * getObjectRef returns that ref under the pool object type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class CopyThenFailWaitingOnHotSpareHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
    	Serializable ret;
        try {
        	ObjectBundle graph = device.getGraph();
       		ret = null;
       		for (VolumeGroup group : graph.getVolumeGroup()) {
       			// The graph group's ref is on the left, so a null failure ref never matches and
       			// the result is null.
       			if (group.getVolumeGroupRef().equals(entry.getVolGroupWaitingOnHotSpare())) {
       				ret = group;
       				break;
       			}
       		}
        } 
        catch (Exception e) {
        	ret = null;
        }
        
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getVolGroupWaitingOnHotSpare();
    }
}
