/*
 * Resolves the tray that a failure entry reports as having a tray-ID mismatch. getData keeps the
 * first tray in the graph with a matching ref, and getObjectRef returns the entry's ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class TrayidMismatchHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		Serializable ret = null;
	
		try {
			ObjectBundle objectBundle = storageDevice.getGraph();
			for (Tray tray : objectBundle.getTray()){
                               
                        	// Calling equals on the entry's ref means a null ref throws. The catch
                        	// then leaves the result null.
                        	if (failureTypeEntry.getTrayIDMismatch().equals(tray.getTrayRef()))
				{
				        ret = tray;
				        // The break keeps the earliest matching tray in graph order.
				        break;
				}
			}

		} catch (Exception e) {}
		return ret;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.tray;
	}

	@Override
	public String getObjectRef(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		return failureTypeEntry.getTrayIDMismatch();
	}

}
