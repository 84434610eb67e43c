/*
 * Gathers every tray in the device graph whose ref appears in the failure entry's tray-ID conflict
 * list. The trays are returned as a serializable ArrayList, in the order of the conflict refs.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;
import java.util.ArrayList;

public class TrayidConflictHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice storageDevice, FailureTypeEntry failureTypeEntry) {
		
		try {
		String[] trayRefs = failureTypeEntry.getTrayIDConflicts().getTrayRef();
		ArrayList<Tray> result = new ArrayList<Tray>();
		ObjectBundle objectBundle = storageDevice.getGraph();
		
		// For each conflict ref in turn, every tray is checked. Given refs [A, B] and trays in the
		// order B, A, the result is [A, B]. A duplicate ref adds the same tray twice, and a ref
		// with no tray adds nothing.
		for (String trayRef: trayRefs)
	        for (Tray tray: objectBundle.getTray()){
				if (tray.getTrayRef().equals(trayRef))
					result.add(tray);
			}
		
		// An empty list comes back when nothing matches. Null comes back only when something
		// throws, for example when the entry has no conflict list.
		return result;				           
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.tray;
	}

}
