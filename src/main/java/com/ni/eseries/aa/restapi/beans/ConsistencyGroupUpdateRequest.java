/*
 * Holds the body that updates a consistency group. Every field is optional and nullable, with no
 * schema defaults and no declared ranges, so an omitted field arrives as null rather than a
 * fallback value. Values come in through public fields or the five-argument constructor, with no
 * checks.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.PITRepositoryFullPolicy;
import devmgr.api.symbol.RollbackPriority;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Updates a consistency group")
public class ConsistencyGroupUpdateRequest {

	@XmlElement(required = false)
	@ApiModelProperty(value = "The user-label to assign to the new consistency group", required = false)
	public String name;

	/**
	 * Boxed Integer, so null (omitted) stays distinct from an explicit 0.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "The full warning threshold percent", required = false)
	public Integer fullWarnThresholdPercent;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The auto-delete threshold. Automatically delete snapshots after this many.", required = false)
	public Integer autoDeleteThreshold;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The repository full policy.", required = false)
	public PITRepositoryFullPolicy repositoryFullPolicy;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Roll-back priority", required = false)
	public RollbackPriority rollbackPriority;


	/**
	 * The arguments are in the same order as the create request's full constructor, minus any
	 * required-name rule; null is accepted for each one.
	 */
	public ConsistencyGroupUpdateRequest(String name, Integer fullWarnThresholdPercent, Integer autoDeleteThreshold,
										 PITRepositoryFullPolicy repositoryFullPolicy, RollbackPriority rollbackPriority) {
		this.name = name;
		this.fullWarnThresholdPercent = fullWarnThresholdPercent;
		this.autoDeleteThreshold = autoDeleteThreshold;
		this.repositoryFullPolicy = repositoryFullPolicy;
		this.rollbackPriority = rollbackPriority;
	}

	/**
	 * The no-argument constructor used when the body is unmarshalled leaves every field null.
	 */
	public ConsistencyGroupUpdateRequest()
	{}


}
