/*
 * Lists the kinds of data element a configuration can set for a storage system: serial number,
 * label, password, key, metadata, and per-controller port addresses. The address entries come in
 * parallel groups for each controller, port and IP version. Renaming a constant changes the name
 * that Jackson and JAXB emit and accept by default.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "The type of data element being configured")
public enum ConfigureItemType {

	systemSerialNumber,

	/**
	 * IPv4 addresses for ports 1 and 2 of each controller; the IPv6, netmask and gateway groups
	 * follow the same controller/port pattern.
	 */
	controllerAPort1IP4,
	controllerAPort2IP4,

	controllerBPort1IP4,
	controllerBPort2IP4,

	controllerAPort1IP6,
	controllerAPort2IP6,

	controllerBPort1IP6,
	controllerBPort2IP6,

	controllerAPort1Netmask4,
	controllerAPort2Netmask4,

	controllerBPort1Netmask4,
	controllerBPort2Netmask4,

	controllerAPort1Netmask6,
	controllerAPort2Netmask6,

	controllerBPort1Netmask6,
	controllerBPort2Netmask6,

	controllerAIPv4GW,
	controllerAIPv6GW,

	controllerBIPv4GW,
	controllerBIPv6GW,

	systemLabel,
	saPassword,
	systemKey,
	metaData
}
