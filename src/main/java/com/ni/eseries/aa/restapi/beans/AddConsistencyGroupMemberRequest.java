/*
 * Carries the body of a request that adds one volume to a consistency group. JAXB binds it to
 * public fields, and the Swagger annotations describe it in the generated API docs without
 * checking any value.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body for adding one volume to a consistency group. A given repositoryCandidate takes
 * precedence over repositoryPoolId and repositoryPercent.
 */
@ApiModel()
@XmlRootElement
public class AddConsistencyGroupMemberRequest
{
	/**
	 * The required flag only shapes the schema and the docs. Nothing in this bean checks it, so a
	 * body without the id binds with volumeId null.
	 */
	@XmlElement(required=true)
	@ApiModelProperty(value="The id of the volume to add to the consistency group.", required=true)
	public String volumeId;

	@XmlElement(required=false)
	@ApiModelProperty(value="The storage pool on which to allocate the repository volume. Ignored if a repositoryCandidate is provided.", required=false)
	public String repositoryPoolId;

	@XmlElement(required=false)
	@ApiModelProperty(value="Allows a repository candidate to be manually specified. By default, the best candidate will be selected.", required=false)
	public ConcatVolumeCandidate repositoryCandidate;

	/**
	 * Boxed, so a body without it leaves null rather than 0. The value is a percentage, e.g. 20 on
	 * a 50 GB base volume means a 10 GB repository.
	 */
	@XmlElement(required=false, defaultValue="20")
	@ApiModelProperty(value="The size of the repository in relation to the size of the base volume.", required=false)
	public Double repositoryPercent;

	/**
	 * Boolean rather than boolean, so an omitted flag is null, not false. The same holds for
	 * validateParity.
	 */
	@XmlElement(required=false, defaultValue="false")
	@ApiModelProperty(value="", required=false)
	public Boolean scanMedia;

	@XmlElement(required=false, defaultValue="false")
	@ApiModelProperty(value="", required=false)
	public Boolean validateParity;
}
