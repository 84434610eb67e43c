/*
 * Maps an interconnect-CRU-status-unknown entry to the InterconnectCRU with the same ref in the
 * component bundle of the device's object graph. The result is null on no match or any exception.
 * The failure is typed as an interconnect CRU.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.InterconnectCRU;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class IccCruUnknownStatHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		InterconnectCRU ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			InterconnectCRU[] iccs = ob.getComponentBundle().getInterconnectCRU();
			for(InterconnectCRU icc : iccs) {
				// The entry's ref is the receiver of equals, so a null entry ref throws and the
				// catch yields null. The first CRU that matches ends the scan.
				if(ftEntry.getIccCruStatUnknown().equals(icc.getInterconnectCRURef())) {
					ret = icc;
					break;
				}
			}
		} catch(Exception ex) {
			ret = null;
		}
		return (Serializable) ret;
	}

	@Override
	public ObjectType getObjectType() { return ObjectType.interconnectCRU; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getIccCruStatUnknown();
	}

}
