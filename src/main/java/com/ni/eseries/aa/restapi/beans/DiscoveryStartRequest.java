package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body for starting a discovery over a range of addresses, IPv4 or IPv6 (chosen by the
 * form of startIP). Zero or negative numbers keep the discovery defaults.
 */
@XmlRootElement
@ApiModel(value = "Used to start a discover process")
public class DiscoveryStartRequest implements Serializable{

	@XmlElement(required=true)
	@ApiModelProperty(required=true, value = "First address of the range")
	public String startIP;

	@XmlElement(required=true)
	@ApiModelProperty(required=true, value = "Last address of the range")
	public String endIP;

	/**
	 * A primitive, so a missing value reads as 0 and can't be told apart from an explicit 0. Both
	 * keep the default.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(required=false, value = "Maximum number of connections to use at once")
	public int maxPortsToUse;

	/**
	 * Like maxPortsToUse, both a missing value and 0 read as 0. This class doesn't fix the unit.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(required=false, value = "Timeout of a connection attempt")
	public int connectionTimeout;

	/**
	 * A primitive, so a missing value reads as false.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(required=false, value = "Also discover host agents (in-band management)")
	public boolean useAgents;
}
