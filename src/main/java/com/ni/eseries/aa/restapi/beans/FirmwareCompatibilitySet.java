/*
 * Pairs one storage system, named by id and WWN, with the controller firmware and NVSRAM package
 * metadata lists that suit it; FirmwareCompatibilityResponse carries a list of these.
 * Serialization succeeds only if the stored lists and their metadata elements are serializable
 * too.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The firmware files of the repository that one storage system can take.
 */
@ApiModel("The compatible firmware files for a storage system")
public class FirmwareCompatibilitySet implements Serializable {

	@ApiModelProperty(required=true, value="The id of the storage system")
	private String storageDeviceId;

	@ApiModelProperty(required=true, value="The WWN of the storage system")
	private String storageDeviceWwn;

	@ApiModelProperty(required=true, value="The compatible controller firmware files")
	private List<CFWPackageMetadata> cfwFiles;

	@ApiModelProperty(required=true, value="The compatible NVSRAM files")
	private List<NvsramPackageMetadata> nvsramFiles;

	/**
	 * Id and WWN are set independently; nothing ties one to the other.
	 */
	public String getStorageDeviceId() {
		return storageDeviceId;
	}
	public void setStorageDeviceId(String storageDeviceId) {
		this.storageDeviceId = storageDeviceId;
	}
	public String getStorageDeviceWwn() {
		return storageDeviceWwn;
	}
	public void setStorageDeviceWwn(String storageDeviceWwn) {
		this.storageDeviceWwn = storageDeviceWwn;
	}
	/**
	 * Returns the list held by reference, null until setCfwFiles stores one; no copy is made
	 * either way.
	 */
	public List<CFWPackageMetadata> getCfwFiles() {
		return cfwFiles;
	}
	public void setCfwFiles(List<CFWPackageMetadata> cfwFiles) {
		this.cfwFiles = cfwFiles;
	}
	public List<NvsramPackageMetadata> getNvsramFiles() {
		return nvsramFiles;
	}
	public void setNvsramFiles(List<NvsramPackageMetadata> nvsramFiles) {
		this.nvsramFiles = nvsramFiles;
	}
}
