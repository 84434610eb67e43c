/*
 * Data holder for one storage system found during discovery, with its identity, firmware and
 * NVSRAM versions, controller addresses and alert flag.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Information discovered for a storage system during a discover process")
public class DiscoveredStorageSystem implements Serializable{
	
	@ApiModelProperty(required=true, value = "Serial number for the chassis")
	public String serialNumber;
	
	@ApiModelProperty(required=true, value = "WWN for the storage system")
	public String wwn;
	
	@ApiModelProperty(required=true, value = "Label for the storage system")
	public String label;
	
	@ApiModelProperty(required=true, value = "Firmware version for the storage system")
	public String firmware;

	@ApiModelProperty(required=true, value = "NVSRAM version for the storage system")
	public String nvsram;
	
	/**
	 * Holds no list until one is assigned, so readers should expect null.
	 */
	@ApiModelProperty(required=true, value = "Discovered controller IP addresses for the storage system")
	public List<String> ipAddresses;
	
	/**
	 * A primitive, so a system built without setting it reports false rather than null.
	 */
	@ApiModelProperty(required=true, value = "Needs attention alert for the storage system")
	public boolean needsAttention;
}
