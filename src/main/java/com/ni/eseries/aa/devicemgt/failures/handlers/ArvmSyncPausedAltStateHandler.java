/*
 * Maps a paused-alternate-state failure onto an async mirror group: getData searches the device
 * graph's async mirror groups for the one whose ref equals the failure's paused-alt-state ref, and
 * getObjectRef returns that same ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.AsyncMirrorGroup;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class ArvmSyncPausedAltStateHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
    	Serializable ret;
        try {
        	ObjectBundle graph = device.getGraph();
       		ret = null;
       		for (AsyncMirrorGroup mirrorGroup : graph.getHighLevelVolBundle().getAsyncMirrorGroup()) {
       			// The failure's ref is on the left, so a null ref throws and the catch turns it
       			// into a null result; the first match wins.
       			if (entry.getPausedAltStateMirrorGroup().equals(mirrorGroup.getGroupRef())) {
       				ret = mirrorGroup;
       				break;
       			}
       		}
        }
        catch (Exception ex) {
        	ret = null;
        }
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.asyncMirrorGroup;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getPausedAltStateMirrorGroup();
    }
}
