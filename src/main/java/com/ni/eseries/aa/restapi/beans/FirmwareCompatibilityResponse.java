/*
 * Reports a firmware compatibility check through private fields and plain accessors, and exposes
 * requestId through the AsyncResponse contract it shares with the health-check beans. The setters
 * validate nothing, so checkRunning and cancelled can be set in any combination and the owner
 * keeps them consistent.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

/**
 * Status and results of a firmware compatibility check over a set of storage systems.
 */
@ApiModel("The status and results of a firmware compatibility check")
public class FirmwareCompatibilityResponse implements AsyncResponse {

	@ApiModelProperty(required=true, value="A unique identifier for the check")
	private long requestId;

	@ApiModelProperty(required=true, value="Whether the check is running")
	private boolean checkRunning;

	@ApiModelProperty(required=true, value="Whether the check was cancelled")
	private boolean cancelled;

	@ApiModelProperty(required=true, value="When the check was started")
	private Date lastStart;

	@ApiModelProperty(required=true, value="The compatible firmware files per storage system")
	private List<FirmwareCompatibilitySet> results;

	@ApiModelProperty(required=true, value="Ids of the storage systems the check failed on")
	private List<String> failedStorageDevices;

	@ApiModelProperty(required=true, value="Ids of the storage systems that couldn't be reached")
	private List<String> inaccessibleStorageDevices;

	/**
	 * Returns the id given to setRequestId, or 0 if it was never set.
	 */
	@Override
	public long getRequestId() {
		return requestId;
	}
	@Override
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
	public boolean isCheckRunning() {
		return checkRunning;
	}
	public void setCheckRunning(boolean checkRunning) {
		this.checkRunning = checkRunning;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	/**
	 * Returns the stored Date itself; Date is mutable, so changing it changes this response.
	 */
	public Date getLastStart() {
		return lastStart;
	}
	public void setLastStart(Date lastStart) {
		this.lastStart = lastStart;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this response;
	 * null until setResults runs.
	 */
	public List<FirmwareCompatibilitySet> getResults() {
		return results;
	}
	/**
	 * Keeps the caller's list by reference, so later edits to it are visible here.
	 */
	public void setResults(List<FirmwareCompatibilitySet> results) {
		this.results = results;
	}
	public List<String> getFailedStorageDevices() {
		return failedStorageDevices;
	}
	public void setFailedStorageDevices(List<String> failedStorageDevices) {
		this.failedStorageDevices = failedStorageDevices;
	}
	/**
	 * Like getFailedStorageDevices, returns the stored list or null, with no copy.
	 */
	public List<String> getInaccessibleStorageDevices() {
		return inaccessibleStorageDevices;
	}
	public void setInaccessibleStorageDevices(List<String> inaccessibleStorageDevices) {
		this.inaccessibleStorageDevices = inaccessibleStorageDevices;
	}
}
