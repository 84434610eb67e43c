package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * The controller firmware counterpart of NvsramPackageMetadata: the same two properties behind the
 * common FirmwarePackageMetadata interface. There is no XmlRootElement here, so this type is only
 * marshalled as part of another element or a list.
 */
@ApiModel("")
public class CFWPackageMetadata implements Serializable, FirmwarePackageMetadata {

	/**
	 * No-arg constructor for the serializer, which creates the object and then fills it through
	 * the setters.
	 */
	public CFWPackageMetadata() {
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
	 * Both fields are required by the model, yet a new instance holds null until its setters are
	 * called.
	 */
	@ApiModelProperty(required=true, value="The firmware version of the package")
	private String version;

	@ApiModelProperty(required=true, value="The file name of the package in the firmware repository")
	private String filename;
}
