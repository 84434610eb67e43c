/*
 * Resolves the host board that a failure entry reports as unsupported. getData searches the host
 * boards in the component bundle, and getObjectRef returns the entry's unsupported-host-board ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.HostBoard;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class UnsupportedHostBoardHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (HostBoard hb : objectBundle.getComponentBundle().getHostBoard()){
                               
                        	// The first host board with an equal ref is returned immediately. A
                        	// null entry ref throws inside the try and ends in the catch with
                        	// null.
                        	if (failureTypeEntry.getUnsupportedHostBoard().equals(hb.getHostBoardRef())){
				        return hb;
			        }
                        }

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.hostBoard;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getUnsupportedHostBoard();
	}

}
