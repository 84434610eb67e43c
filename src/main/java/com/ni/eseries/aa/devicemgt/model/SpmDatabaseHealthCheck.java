/*
 * A health check fixed to the SPM database verification type, which also fixes its severity, that
 * gathers failure messages.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@ApiModel
public class SpmDatabaseHealthCheck extends StorageDeviceHealthCheck implements Serializable {

	public SpmDatabaseHealthCheck() {
		super(HealthCheckType.spmDatabaseVerification);
	}

	public Set<String> getFailureMessages() {
		return failureMessages;
	}

	public void addFailureMessage(String failureMessage) {
		failureMessages.add(failureMessage);
	}

	/**
	 * A HashSet, so a repeated message is kept once and order is lost; getFailureMessages returns
	 * this live set.
	 */
	@ApiModelProperty(value="A description of the failure", required=false)
	private Set<String> failureMessages = new HashSet<String>(3);
}
