/*
 * Reports the outcome of configuring one storage system: the system's key from the input file, a
 * success flag, and error details. All three are public fields with no logic.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Holds the result of the configuration actiopn for a single storage system")
public class ConfigurationResultItem implements Serializable {

	@ApiModelProperty(value = "The key from the csv file  for the storage system")
	public String systemKey;

	@ApiModelProperty(value = "True if the configuration did not have any reported errors")
	public boolean success;

	/**
	 * Documented as holding error data only when success is false; nothing here ties the two
	 * fields together.
	 */
	@ApiModelProperty(value = "If the operation did not succeed, this properties has the error information")
	public CallResponse response;
}
