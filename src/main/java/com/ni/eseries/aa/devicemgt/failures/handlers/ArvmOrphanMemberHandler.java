/*
 * Points this failure at an async mirror group member. The reference is getOrphanMirrorMember, and
 * the data is the graph member whose member ref equals it.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.AsyncMirrorGroupMember;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * An orphan mirror member exists.
 */
public class ArvmOrphanMemberHandler extends BaseFailureHandler {

    public ArvmOrphanMemberHandler() {
    }

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        // Starts as null so that the method returns null when no member matches.
        Serializable ret = null;
        
        try{
            
            ObjectBundle graphBundle = device.getGraph();
            
            AsyncMirrorGroupMember[]theIter = graphBundle.getHighLevelVolBundle().getAsyncMirrorGroupMember();
            
            
            for(AsyncMirrorGroupMember x: theIter){
                // The comparison starts from the member side, so a member whose ref is null
                // throws, and the catch then returns null.
                if(x.getMemberRef().equals(failure.getOrphanMirrorMember())){
                    ret = x;
                    break;
                }
            }
            
            
            
        }catch(Exception e){
            // The catch also covers a failed getGraph call or a missing high-level volume bundle.
            ret = null;
        }
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.asyncMirrorGroupMember;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failure) {
        return failure.getOrphanMirrorMember();
    }

}
