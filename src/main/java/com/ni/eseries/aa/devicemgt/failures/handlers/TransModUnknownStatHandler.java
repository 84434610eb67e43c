/*
 * Resolves the transceiver module (SFP) that a failure entry reports with unknown status. getData
 * walks the component bundle's SFPs for a ref match, and getObjectRef returns the entry's ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Sfp;

import java.io.Serializable;

public class TransModUnknownStatHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (Sfp tm : objectBundle.getComponentBundle().getSfp() ){
                               
                        	// The SFP's ref is the receiver, so a null entry ref simply never
                        	// matches.
                        	if (tm.getSfpRef().equals(failureTypeEntry.getTransceiverModuleStatUnknown())){
				        return tm;
			        }
                        }

		} catch (Exception e) {
			// If any exception occurs, the exception's message string is returned instead of null.
			// Callers can therefore receive a String, possibly null, where an Sfp is otherwise
			// returned.
			return e.getMessage();
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.sfp;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getTransceiverModuleStatUnknown();
	}

}
