/*
 * Maps an inactive-host-port entry to the HostPort with the same ref, found in the storage pool
 * bundle of the device's object graph. The result is null on no match or any exception. The
 * failure is typed as a host port.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.HostPort;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class InactiveHostPortHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		HostPort ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			HostPort[] hps = ob.getStoragePoolBundle().getHostPort();
			for(HostPort hp : hps) {
				// The entry's ref is the receiver of equals, so a null entry ref throws and is
				// caught as null. The first port that matches ends the scan.
				if (ftEntry.getInactiveHostPort().equals(hp.getHostPortRef())) {
					ret = hp;
					break;
				}
			}
		} catch (Exception ex) {
			ret = null;
		}
		return (Serializable) ret;
	}

	@Override
	public ObjectType getObjectType() { return ObjectType.hostPort; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getInactiveHostPort();
	}

}
