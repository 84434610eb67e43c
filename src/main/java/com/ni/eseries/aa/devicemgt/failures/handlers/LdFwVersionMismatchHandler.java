/*
 * Builds a two-entry map of firmware versions for a firmware-mismatch entry. expectedFW comes from
 * the entry, and currentFW comes from the storage array data in the device graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;
import java.util.HashMap;

public class LdFwVersionMismatchHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			// If either lookup below throws, this partly filled map is discarded and null is
			// returned.
			final HashMap<String, String> mismatchData = new HashMap<String, String>();
			mismatchData.put("expectedFW", entry.getLdFwVersionMismatch().getFwVersion());
			mismatchData.put("currentFW", device.getGraph().getSa().getSaData().getFwVersion());
			return mismatchData;
		} catch(Exception ex) {
		}
		return null;
	}
}
