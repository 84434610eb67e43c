/*
 * Holds the body that creates a consistency group. Only the name is required; the other four
 * settings are boxed or enum types, so each is null when omitted. The defaults and ranges appear
 * only in the schema and API annotations, and no constructor or field here enforces them.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.PITRepositoryFullPolicy;
import devmgr.api.symbol.RollbackPriority;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Used to create a consistency group")
public class ConsistencyGroupCreateRequest {

	@XmlElement(required = true)
	@ApiModelProperty(value = "The user-label to assign to the new consistency group", required = true)
	public String name;

	/**
	 * The documented range is 1 to 100, with 75 as the schema default; this class neither checks
	 * the range nor assigns 75.
	 */
	@XmlElement(required = false, defaultValue = "75")
	@ApiModelProperty(value = "The full warning threshold percent", required = false, allowableValues = "range[1, 100]")
	public Integer fullWarnThresholdPercent;

	/**
	 * The documented range is 0 to 32, with 32 as the schema default; neither is applied in Java.
	 */
	@XmlElement(required = false, defaultValue = "32")
	@ApiModelProperty(value = "The auto-delete threshold. Automatically delete snapshots after this many.", required = false, allowableValues = "range[0,32]")
	public Integer autoDeleteThreshold;

	@XmlElement(required = false, defaultValue = "purgepit")
	@ApiModelProperty(value = "The repository full policy.", required = false)
	public PITRepositoryFullPolicy repositoryFullPolicy;

	@XmlElement(required = false, defaultValue = "medium")
	@ApiModelProperty(value = "Roll-back priority", required = false)
	public RollbackPriority rollbackPriority;

	public ConsistencyGroupCreateRequest()
	{}


	/**
	 * Sets only the name and leaves all four optional settings null.
	 */
	public ConsistencyGroupCreateRequest( String name )
	{
		this.name = name;
	}

	/**
	 * Stores every argument as given; a value outside the documented ranges, such as a warning
	 * threshold of 0, is passed through unchanged.
	 */
	public ConsistencyGroupCreateRequest(String name, Integer fullWarnThresholdPercent, Integer autoDeleteThreshold,
										 PITRepositoryFullPolicy repositoryFullPolicy, RollbackPriority rollbackPriority) {
		this.name = name;
		this.fullWarnThresholdPercent = fullWarnThresholdPercent;
		this.autoDeleteThreshold = autoDeleteThreshold;
		this.repositoryFullPolicy = repositoryFullPolicy;
		this.rollbackPriority = rollbackPriority;
	}
}
