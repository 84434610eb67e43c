/*
 * Matches the entry's needed lock key ref against the graph's lock key IDs to return that key. It
 * also lists the graph's FDE-locked drives as extra data. The object type is lockKeyId and the
 * identifier is the needed key's ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.LockKeyID;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityGetKeyHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice device,
			FailureTypeEntry entry) {
            try {
                ObjectBundle graph = device.getGraph();
                
                for (LockKeyID k : graph.getLockKeyIDs()) {
                    // Dereferences the entry's needed-key object on each pass, so a null one
                    // throws and the method returns null.
                    if (k.getLockKeyIDRef().equals(entry.getSecurityKeyNeeded().getLockKeyIDRef())) {
                        return k;
                    }
                }
            } catch (Exception e) {
            }
            
	    return null;
	}

	@Override
	public Serializable getExtraData(StorageDevice device,
			FailureTypeEntry entry) {
		try {
			ArrayList<Drive> fdeDrives = new ArrayList<Drive>();
                        ObjectBundle graph = device.getGraph();        	           
            
			for (Drive d : graph.getDrive()) {
				// Collects all locked drives regardless of which key is needed; an empty list, not
				// null, means none are locked.
				if (d.isFdeLocked()) {
					fdeDrives.add(d);
				}
			}
                        
			return fdeDrives;
		} catch (Exception e) {
		}
		
		return null;
	}
	
	public ObjectType getObjectType() {
		return ObjectType.lockKeyId;
	}
	
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getSecurityKeyNeeded().getLockKeyIDRef();
	}
	
}
