/*
 * Registration request for a bundle: its entries plus an optional id and required model and
 * subject names.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@ApiModel()
@XmlRootElement
public class AsupRegistrationRequest implements Serializable
{
	/**
	 * Starts empty, so the list can be added to directly, and a request without entries serializes
	 * an empty list instead of null.
	 */
	@XmlElement(required = true)
	@ApiModelProperty(value = "The bundle entries", required = true)
	public List<AsupEntry> entries = new ArrayList<AsupEntry>();

	@XmlElement(required = false)
	@ApiModelProperty(value = "Id of bundle to be registered", required = false)
	public String id;

	@XmlElement(required = true)
	@ApiModelProperty(value = "Model name of bundle to be registered", required = true)
	public String modelName;

	@XmlElement(required = true)
	@ApiModelProperty(value = "Subject name of bundle to be registered", required = true)
	public String subjectName;

}
