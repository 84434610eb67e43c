/*
 * A health check fixed to type exclusiveOperations that carries a map from volume reference
 * strings to the VolumeAction recorded for each.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;

import devmgr.api.symbol.VolumeAction;

import java.util.HashMap;
import java.util.Map;

@ApiModel
public class ExclusiveOperationCheck extends StorageDeviceHealthCheck {
	/**
	 * Passing the type to the superclass means every instance reports exclusiveOperations.
	 */
	public ExclusiveOperationCheck() {
		super(HealthCheckType.exclusiveOperations);
	}

	private Map<String, VolumeAction> volumeRefToAction = new HashMap<String, VolumeAction>();

	public Map<String, VolumeAction> getVolumeRefToAction() {
		return volumeRefToAction;
	}

	public void setVolumeRefToAction(
			Map<String, VolumeAction> volumeRefToAction) {
		this.volumeRefToAction = volumeRefToAction;
	}
}
