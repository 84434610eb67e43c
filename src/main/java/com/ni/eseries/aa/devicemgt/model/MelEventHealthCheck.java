package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@ApiModel
public class MelEventHealthCheck extends StorageDeviceHealthCheck implements Serializable {

	/**
	 * The type is fixed here; the severity comes from that type's value.
	 */
	public MelEventHealthCheck() {
		super(HealthCheckType.melEventCheck);
	}

	/**
	 * The set itself, not a copy: the check adds its warnings to it directly.
	 */
	public Set<String> getWarningMessages() {
		return warningMessages;
	}

	/**
	 * Starts empty, with room for three before it grows. No setter here replaces it.
	 */
	@ApiModelProperty(value="The MEL events that warn against the upgrade", required=false)
	private Set<String> warningMessages = new HashSet<String>(3);
}
