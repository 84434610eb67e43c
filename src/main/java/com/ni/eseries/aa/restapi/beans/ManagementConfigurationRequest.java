/*
 * Request body bound from XML or JSON and described to Swagger; it has only public fields and no
 * behaviour. Each optional setting uses a boxed or object type, so an omitted field stays null and
 * can be told apart from false or 0. The IPv4 and IPv6 groups have the same shape: an enable flag,
 * then a configuration method, then the addresses that method uses.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.EthernetSpeedSetting;
import devmgr.api.symbol.IpV4ConfigMethod;
import devmgr.api.symbol.IpV6ConfigMethod;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Configures one ethernet management interface of a controller. Only the controller and the
 * interface are required; every other field left null keeps its current setting.
 */
@XmlRootElement
@ApiModel(value = "Configures an ethernet management interface of a controller.")
public class ManagementConfigurationRequest
{
	@XmlElement(required = true)
	@ApiModelProperty(value = "The id of the controller.", required = true)
	public String controllerRef;

	@XmlElement(required = true)
	@ApiModelProperty(value = "The id of the ethernet interface to configure.", required = true)
	public String interfaceRef;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The name of the interface.", required = false)
	public String interfaceName;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The speed setting of the interface.", required = false)
	public EthernetSpeedSetting speedSetting;

	/**
	 * A Boolean rather than a boolean, so that null can mean "leave as is" while false turns IPv4
	 * off.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Enable or disable IPv4 on the interface.", required = false)
	public Boolean ipv4Enabled;

	@XmlElement(required = false)
	@ApiModelProperty(value = "How the IPv4 address is configured; required when IPv4 is enabled.", required = false)
	public IpV4ConfigMethod ipv4AddressConfigMethod;

	/**
	 * The IPv4 addresses below are plain strings, and nothing in this bean checks their format.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "The static IPv4 address.", required = false)
	public String ipv4Address;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The IPv4 subnet mask.", required = false)
	public String ipv4SubnetMask;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The IPv4 gateway address of the controller.", required = false)
	public String ipv4GatewayAddress;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Enable or disable IPv6 on the interface.", required = false)
	public Boolean ipv6Enabled;

	@XmlElement(required = false)
	@ApiModelProperty(value = "How the IPv6 address is configured; required when IPv6 is enabled.", required = false)
	public IpV6ConfigMethod ipv6AddressConfigMethod;

	/**
	 * The link-local address and the routable address are separate fields, so either can be
	 * changed without the other.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "The IPv6 link-local address.", required = false)
	public String ipv6LocalAddress;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The static routable IPv6 address.", required = false)
	public String ipv6StaticRoutableAddress;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The IPv6 gateway address of the controller.", required = false)
	public String ipv6GatewayAddress;

	/**
	 * A Boolean, so a request can leave remote access alone by omitting it rather than sending
	 * false.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Enable or disable remote access (rlogin) to the controller.", required = false)
	public Boolean enableRemoteAccess;
}
