/*
 * Request body with optional changes to a legacy (non-PiT) snapshot: a warning threshold, a policy
 * for a full repository, a new name and a recreate flag. Every field is a wrapper or reference
 * type, so an element left out of the request stays null.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.RepositoryFullPolicy;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Updates the legacy Snapshot (non-PiT) data.")
public class LegacySnapshotUpdateRequest {
	
	/**
	 * The Integer type lets a missing threshold stay null, which can be told apart from an
	 * explicit 0.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Warn the user when the repository is % full.", required = false)
	public Integer warningThreshold;
	
	@XmlElement(required = false)
	@ApiModelProperty(value = "The behavior on when the data repository becomes full.", required = false)
	public RepositoryFullPolicy fullPolicy;

	@XmlElement(required = false)
	@ApiModelProperty(value = "New name for the snapshot.", required = false)
	public String newName;
	
	@XmlElement(required = false)
	@ApiModelProperty(value = "Recreate the snapshot.", required = false)
	public Boolean recreateSnapshot;
	
}
