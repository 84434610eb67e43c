/*
 * Binds a request to light the identification indicators of chosen components, as public JAXB
 * fields: a Boolean for the whole system and one list per component kind. Trays, drives, pools and
 * volumes are named by string id, channels by integer number.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The components of a storage system whose identification lights to turn on. Every part is
 * optional; the parts left out are not identified.
 */
@XmlRootElement
@ApiModel(value = "Starts the identification of storage system components.")
public class IdentificationRequest
{
	/**
	 * A Boolean wrapper: an absent element leaves null, since defaultValue applies only to an
	 * empty element, and unboxing that null throws NullPointerException.
	 */
	@XmlElement(required = false, defaultValue = "false")
	@ApiModelProperty(value = "Identify the whole storage system.", required = false)
	public Boolean storageSystem;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Ids of the trays to identify.", required = false)
	public List<String> trays;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Numbers of the drive channels to identify.", required = false)
	public List<Integer> channels;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Ids of the drives to identify.", required = false)
	public List<String> drives;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Ids of the storage pools whose drives to identify.", required = false)
	public List<String> pools;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Ids of the volumes whose drives to identify.", required = false)
	public List<String> volumes;
}
