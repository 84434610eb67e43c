/*
 * Serializable holder for the version and filename of a firmware package. It satisfies
 * FirmwarePackageMetadata through the two overridden getters, while the setters and the
 * no-argument constructor let it be filled field by field.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("")
public class NvsramPackageMetadata implements Serializable, FirmwarePackageMetadata {

	public NvsramPackageMetadata() {
	}
	
	@Override
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	@Override
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	/**
	 * Both fields start null until their setters are called.
	 */
	@ApiModelProperty(required=true, value="")
	private String version;

	@ApiModelProperty(required=true, value="")
	private String filename;
}
