/*
 * Gathers the outcome of every upgrade health check for one storage system into a single
 * serializable object. Each check object is created once, with this result, and is reached only
 * through its getter, so the code running a check fills in the returned object in place rather
 * than replacing it. The overall flag and the elapsed time have their own setters and are not
 * derived from the checks here, so the caller must set them once the checks are done.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * The result of the upgrade health check of one storage system: one check object per kind of
 * check, each made with its type and starting as not completed, and the overall verdict.
 * Serializable, since finished health checks are kept in the file cache.
 */
@ApiModel("The result of the upgrade health check of a storage system")
public class FirmwareUpgradeHealthCheckResult implements Serializable {

	/**
	 * The three identity fields start null and are only filled through their setters.
	 */
	@ApiModelProperty(value="The id of the storage system", required=true)
	private String storageDeviceId;

	@ApiModelProperty(value="The WWN of the storage system", required=true)
	private String storageDeviceWWN;

	@ApiModelProperty(value="The name of the storage system", required=true)
	private String storageDeviceName;

	/**
	 * Only stored, never computed from the check objects below, so it keeps whatever the caller
	 * last set even if a check changes afterwards.
	 */
	@ApiModelProperty(value="True if every check passed", required=true)
	private boolean successful;

	/**
	 * Stays 0 until set.
	 */
	@ApiModelProperty(value="How long the checks took (milliseconds)", required=true)
	private long processingTimeMS;

	/**
	 * Each of these eight generic checks gets its HealthCheckType when it is created, and that
	 * constant, not the field name, says which check it is.
	 */
	@ApiModelProperty(value="", required=true)
	private final StorageDeviceHealthCheck storageDeviceAccessible = new StorageDeviceHealthCheck(HealthCheckType.storageDeviceAccessible);

	/**
	 * The type constant here is validPassword while the field and getter say validPasswordSet, so
	 * code that matches checks by type must use the constant.
	 */
	@ApiModelProperty(value="", required=true)
	private final StorageDeviceHealthCheck validPasswordSet = new StorageDeviceHealthCheck(HealthCheckType.validPassword);

	@ApiModelProperty(value="", required=true)
	private final StorageDeviceHealthCheck controllerStatusOptimal = new StorageDeviceHealthCheck(HealthCheckType.controllerStatusOptimal);

	@ApiModelProperty(value="", required=true)
	private final StorageDeviceHealthCheck volumeGroupsComplete = new StorageDeviceHealthCheck(HealthCheckType.volumeGroupsComplete);

	@ApiModelProperty(value="", required=true)
	private final StorageDeviceHealthCheck hotSparesInUse = new StorageDeviceHealthCheck(HealthCheckType.hotSparesInUse);

	@ApiModelProperty(value="", required=true)
	private final StorageDeviceHealthCheck failedDrivesPresent = new StorageDeviceHealthCheck(HealthCheckType.failedDrivesPresent);

	@ApiModelProperty(value="", required=true)
	private final StorageDeviceHealthCheck missingVolumes = new StorageDeviceHealthCheck(HealthCheckType.missingVolumes);

	@ApiModelProperty(value="", required=true)
	private final StorageDeviceHealthCheck driveCheck = new StorageDeviceHealthCheck(HealthCheckType.driveCheck);

	/**
	 * From here on, each check is a subclass built with no arguments that picks its own type in
	 * its constructor, as MelEventHealthCheck does with melEventCheck.
	 */
	@ApiModelProperty(value="", required=true)
	private final ObjectGraphSyncCheck objectGraphSyncCheck = new ObjectGraphSyncCheck();

	@ApiModelProperty(value="", required=true)
	private final ExclusiveOperationCheck exclusiveOperations = new ExclusiveOperationCheck();

	@ApiModelProperty(value="", required=true)
	private final SpmDatabaseHealthCheck spmDatabaseVerification = new SpmDatabaseHealthCheck();

	@ApiModelProperty(value="", required=true)
	private final ConfigurationDbValidationCheck configurationDatabaseCheck = new ConfigurationDbValidationCheck();

	/**
	 * Holds its own set of warning messages on top of the base check state, so serializing this
	 * result also serializes that set.
	 */
	@ApiModelProperty(value="", required=true)
	private final MelEventHealthCheck melCheck = new MelEventHealthCheck();

	public String getStorageDeviceId() {
		return storageDeviceId;
	}

	public void setStorageDeviceId(String storageDeviceId) {
		this.storageDeviceId = storageDeviceId;
	}

	public String getStorageDeviceWWN() {
		return storageDeviceWWN;
	}

	public void setStorageDeviceWWN(String storageDeviceWWN) {
		this.storageDeviceWWN = storageDeviceWWN;
	}

	public String getStorageDeviceName() {
		return storageDeviceName;
	}

	public void setStorageDeviceName(String storageDeviceName) {
		this.storageDeviceName = storageDeviceName;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public long getProcessingTimeMS() {
		return processingTimeMS;
	}

	public void setProcessingTimeMS(long processingTimeMS) {
		this.processingTimeMS = processingTimeMS;
	}

	/**
	 * No check has a setter, and each getter returns the live field, so changes made through the
	 * returned object show up in this result.
	 */
	public StorageDeviceHealthCheck getStorageDeviceAccessible() {
		return storageDeviceAccessible;
	}

	public StorageDeviceHealthCheck getValidPasswordSet() {
		return validPasswordSet;
	}

	public StorageDeviceHealthCheck getControllerStatusOptimal() {
		return controllerStatusOptimal;
	}

	public StorageDeviceHealthCheck getVolumeGroupsComplete() {
		return volumeGroupsComplete;
	}

	public StorageDeviceHealthCheck getHotSparesInUse() {
		return hotSparesInUse;
	}

	public StorageDeviceHealthCheck getFailedDrivesPresent() {
		return failedDrivesPresent;
	}

	public StorageDeviceHealthCheck getMissingVolumes() {
		return missingVolumes;
	}

	public StorageDeviceHealthCheck getDriveCheck() {
		return driveCheck;
	}

	/**
	 * Never null, since the field is final and set when the object is created.
	 */
	public ObjectGraphSyncCheck getObjectGraphSyncCheck() {
		return objectGraphSyncCheck;
	}

	public ExclusiveOperationCheck getExclusiveOperations() {
		return exclusiveOperations;
	}

	public SpmDatabaseHealthCheck getSpmDatabaseVerification() {
		return spmDatabaseVerification;
	}

	public ConfigurationDbValidationCheck getConfigurationDatabaseCheck() {
		return configurationDatabaseCheck;
	}

	public MelEventHealthCheck getMelCheck() {
		return melCheck;
	}
}
