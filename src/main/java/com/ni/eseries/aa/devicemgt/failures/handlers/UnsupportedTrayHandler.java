/*
 * Resolves an unsupported-tray failure to the tray it names: getObjectRef returns the entry's tray
 * reference, and getData scans the device graph's trays for the one with that reference, reported
 * as a tray object.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class UnsupportedTrayHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		Serializable ret;

		try {

			ObjectBundle graph = device.getGraph();
			ret = null;

			for (Tray tray : graph.getTray()) {
				// The entry's reference is the receiver of equals, so a null reference throws, is
				// caught, and getData returns null.
				if (entry.getUnsupportedTray().equals(tray.getTrayRef())) {
					ret = tray;
					break;
				}
			}

		} catch (Exception ex) {
			ret = null;
		}
		return ret;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.tray;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getUnsupportedTray();
	}
}
