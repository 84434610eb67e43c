/*
 * Finds the Host whose reference equals the entry's host reference and returns it, or null on no
 * match or error. getObjectType and getObjectRef report it as a host with that reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.Host;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class InvalidHostTypeIndexHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			// Hosts are read from the graph's storage pool bundle, not from a top-level list.
			for (Host host : bundle.getStoragePoolBundle().getHost()) {
				if (host.getHostRef().equals(entry.getHostRef())) {
					return (Serializable) host;
				}
			}
		} catch (Exception e) {
		}
		// Reached both when no host matches and when an exception is swallowed above, so callers
		// cannot tell the two apart.
		return null;
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.host;
	}

	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getHostRef();
	}
}
