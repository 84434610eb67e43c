/*
 * Ties this failure to an async mirror group. The failure's getDegradedAsyncMirrorGroup entry
 * supplies the group ref. The matching AsyncMirrorGroup from the graph is the data, and the entry
 * itself is passed along as extra data.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.AsyncMirrorGroup;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * An async mirror group is degraded.
 */
public class ArvmDegradedMirrorGroupHandler extends BaseFailureHandler {

    public ArvmDegradedMirrorGroupHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        try {
            ObjectBundle graphBundle = device.getGraph();
            
            for (AsyncMirrorGroup x: graphBundle.getHighLevelVolBundle().getAsyncMirrorGroup()){
                // Returns the first group whose ref equals the entry's mirror group; the loop
                // falls through to null when none does.
                if(x.getGroupRef().equals(failure.getDegradedAsyncMirrorGroup().getMirrorGroup()))
                    return x;
            }
            
            return null;
            
        } catch (Exception ex) {
            // A graph error or a null entry ends here as null instead of throwing.
            return null;
        }
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry failure) {
        return failure.getDegradedAsyncMirrorGroup();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.asyncMirrorGroup;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return failure.getDegradedAsyncMirrorGroup().getMirrorGroup();
    }
}
