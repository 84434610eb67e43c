/*
 * Identifies the object behind a UPS-on-battery failure by the reference the entry carries;
 * everything else is inherited unchanged from the base handler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

public class UpsOnBatteryHandler extends BaseFailureHandler {
	@Override
	public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
		return entry.getUpsOnBattery();
	}
}
