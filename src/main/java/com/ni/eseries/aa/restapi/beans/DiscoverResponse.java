/*
 * Holds one view of an address-range discovery as public fields that JAXB marshals through
 * @XmlRootElement and Swagger documents. There is no logic, so whoever fills it keeps the fields
 * consistent, such as discoverProcessRunning against the counts.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Snapshot of a discovery run: its progress and the storage systems found so far.
 */
@XmlRootElement
@ApiModel(value = "Status and results of a discover process")
public class DiscoverResponse implements Serializable{

	@ApiModelProperty(required=true, value = "Storage systems discovered so far")
	public List<DiscoveredStorageSystem> storageSystems;

	@ApiModelProperty(required=true, value = "Id of the discover request; used to get the results once the process has finished")
	public long requestId;

	@ApiModelProperty(required=true, value = "Number of addresses probed so far")
	public int currentCount;

	/**
	 * With currentCount it gives progress, e.g. 64 of 256 probed is 25%; nothing here keeps
	 * currentCount at or below total.
	 */
	@ApiModelProperty(required=true, value = "Number of addresses to probe")
	public int total;

	/**
	 * Null before any discovery has been started.
	 */
	@ApiModelProperty(required=true, value = "Start time of the last discover process")
	public Date lastStart;

	@ApiModelProperty(required=true, value = "Whether a discover process is running")
	public boolean discoverProcessRunning;
}
