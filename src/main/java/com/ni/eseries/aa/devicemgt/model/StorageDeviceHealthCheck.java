/*
 * Records one health check's type, severity and result, where the severity is taken from the type
 * via getValue whenever a type is set.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("")
public class StorageDeviceHealthCheck implements Serializable {

	/**
	 * Leaves type and severity null and the result at notCompleted.
	 */
	public StorageDeviceHealthCheck() {
		// JAXB exclusive
	}

	public HealthCheckResult getResult() {
		return result;
	}

	public void setResult(HealthCheckResult result) {
		this.result = result;
	}
	
	@ApiModelProperty(value="", required=true)
	private HealthCheckResult result = HealthCheckResult.notCompleted;

	@ApiModelProperty(value="", required=true)
	private HealthCheckType type;

	@ApiModelProperty(value="", required=true)
	private HealthCheckSeverity severityLevel;

	/**
	 * type must not be null, since getValue is called on it here and in setType.
	 */
	public StorageDeviceHealthCheck(HealthCheckType type) {
		this.type = type;
		this.severityLevel = type.getValue();
	}

	public StorageDeviceHealthCheck(HealthCheckType type, HealthCheckResult result) {
		this.result = result;
		this.type = type;
		this.severityLevel = type.getValue();
	}

	public HealthCheckSeverity getSeverityLevel() {
		return severityLevel;
	}

	public HealthCheckType getType() {
		return type;
	}

	/**
	 * True only for the ok result; notCompleted, any other result, or null gives false.
	 */
	public Boolean isSuccessful() {
		return HealthCheckResult.ok.equals(result);
	}

	public void setType(HealthCheckType type) {
		this.type = type;
		this.severityLevel = type.getValue();
	}

}
