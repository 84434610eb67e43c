/*
 * Request body bound from XML by JAXB and described to Swagger. It has only public fields, which
 * the caller reads directly, and no logic. The two numeric settings are boxed types, so a value
 * left out of the request can be told apart from 0.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.RepositoryFullPolicy;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Creates a legacy (non-PiT) snapshot of a volume. The repository goes to the base volume's pool
 * unless storagePoolId names another one.
 */
@XmlRootElement
@ApiModel(value = "Creates a legacy Snapshot (non-PiT).")
public class LegacySnapshotCreateRequest {

	@XmlElement(required = true)
	@ApiModelProperty(value = "The id of the volume to take the snapshot of.", required = true)
	public String baseVolumeId;

	@XmlElement(required = true)
	@ApiModelProperty(value = "The name of the new snapshot.", required = true)
	public String name;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The storage pool for the repository volume. By default the pool of the base volume.", required = false)
	public String storagePoolId;

	/**
	 * A Double, so a fraction such as 12.5 can be given. At the default of 20, a 100 GB base
	 * volume gets a repository of about 20 GB.
	 */
	@XmlElement(required = false, defaultValue = "20")
	@ApiModelProperty(value = "The size of the repository in relation to the size of the base volume.", required = false)
	public Double repositoryPercentage;

	@XmlElement(required = true)
	@ApiModelProperty(value = "The behavior on when the data repository becomes full.", required = true)
	public RepositoryFullPolicy fullPolicy;

	/**
	 * A percentage of the repository's capacity. At the default of 80, a 20 GB repository warns
	 * once about 16 GB is used.
	 */
	@XmlElement(required = false, defaultValue = "80")
	@ApiModelProperty(value = "Warn the user when the repository is % full.", required = false)
	public Integer warningThreshold;

}
