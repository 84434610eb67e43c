/*
 * Maps an ICC-missing entry to a Controller in the device's object graph. It searches the graph's
 * top-level controller array rather than the component bundle, and reports the failure as a
 * controller.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class IccMissingHandler extends BaseFailureHandler {

	@Override
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		Controller ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			Controller[] cs = ob.getController();
			for (Controller c : cs) {
				// The ICC-missing ref is compared against controller refs. A null entry ref
				// throws, and the catch returns null.
				if(ftEntry.getIccMissing().equals(c.getControllerRef())) {
					ret = c;
					break;
				}
			}
		} catch (Exception ex) {
			ret = null;
		}
		return ret;
	}

	@Override
	public ObjectType getObjectType() { return ObjectType.controller; }

	@Override
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getIccMissing();
	}

}
