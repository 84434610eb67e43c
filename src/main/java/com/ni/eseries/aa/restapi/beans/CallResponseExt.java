package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * An error reply that also names the storage system the error came from.
 */
@XmlRootElement
@ApiModel(value = "Describes an error returned by a call to a storage system")
public class CallResponseExt extends CallResponse {

	/**
	 * Constructors are not inherited, so this class has only the no-arg one. Both fields stay null
	 * until assigned, despite being marked required.
	 */
	@ApiModelProperty(required=true, value = "The name of the storage system")
	public String storageDeviceName;

	@ApiModelProperty(required=true, value = "The WWN of the storage system")
	public String storageDeviceWwn;
}
