/*
 * Lists the health checks and attaches a fixed severity to each one, which getValue returns. Of
 * the fifteen checks, four are fatal: storage device access, SPM database, password and
 * configuration database. The other eleven are medium, so low, high and unknown are never used
 * here.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModelProperty;

public enum HealthCheckType {	
	melEventCheck(HealthCheckSeverity.medium),
	cntrlSyncCheck(HealthCheckSeverity.medium),
	storageDeviceAccessible(HealthCheckSeverity.fatal),
	spmDatabaseVerification(HealthCheckSeverity.fatal),
	validPassword(HealthCheckSeverity.fatal),
	configurationDatabaseCheck(HealthCheckSeverity.fatal),
	objectGraphSyncCheck(HealthCheckSeverity.medium),
	nvsramMatches(HealthCheckSeverity.medium),
	volumeGroupsComplete(HealthCheckSeverity.medium),
	controllerStatusOptimal(HealthCheckSeverity.medium),
	hotSparesInUse(HealthCheckSeverity.medium),
	failedDrivesPresent(HealthCheckSeverity.medium),
	driveCheck(HealthCheckSeverity.medium),
	missingVolumes(HealthCheckSeverity.medium),
	exclusiveOperations(HealthCheckSeverity.medium); //Is there an exclusive operation in progress
	
	@ApiModelProperty(value = "", required = true )
	private HealthCheckSeverity severityLevel;
	
	/**
	 * Each constant passes its severity once, at class load time.
	 */
	HealthCheckType(HealthCheckSeverity lvl) { severityLevel = lvl; }
    public HealthCheckSeverity getValue() { return severityLevel; }
}
