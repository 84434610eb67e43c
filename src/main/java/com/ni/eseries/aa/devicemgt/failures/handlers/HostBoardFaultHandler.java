/*
 * Maps a failed-host-board entry to the HostBoard with the same ref in the component bundle of the
 * device's object graph. The result is null on no match or any exception. getObjectRef returns the
 * ref itself.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.HostBoard;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class HostBoardFaultHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		HostBoard ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			HostBoard[] hbs = ob.getComponentBundle().getHostBoard();
			for(HostBoard hb : hbs) {
				// The entry's ref is the receiver of equals, so a null failed-host-board ref
				// throws here. The catch then turns that into null, the same result as a mismatch.
				if(ftEntry.getFailedHostBoard().equals(hb.getHostBoardRef())) {
					ret = hb;
					break;
				}
			}
		} catch(Exception ex) {
			ret = null;
		}
		return (Serializable) ret;
	}

	@Override
	public ObjectType getObjectType() { return ObjectType.hostBoard; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getFailedHostBoard();
	}

}
