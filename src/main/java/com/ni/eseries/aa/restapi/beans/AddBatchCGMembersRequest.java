/*
 * Request body for adding consistency group members in one batch: a map from volume ref to the
 * candidate used to build each repository volume, plus two optional Boolean flags. The
 * constructors let callers supply any of these, and a map left unset stays null.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;

import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@ApiModel()
@XmlRootElement
public class AddBatchCGMembersRequest
{
	@XmlElement(required=true)
	@ApiModelProperty(value="A map of volume refs to ConcatVolumeCandidates that will be used for creating the repository volumes.", required=true)
	public Map<String, ConcatVolumeCandidate> volumeToCandidates;
	
	/**
	 * The flags are boxed Booleans, so an absent value is null in Java. The XML defaultValue of
	 * "false" is schema metadata and does not assign the field, so readers must treat null
	 * themselves.
	 */
	@XmlElement(required=false, defaultValue="false")
	@ApiModelProperty(value="", required=false)
	public Boolean scanMedia;
	
	@XmlElement(required=false, defaultValue="false")
	@ApiModelProperty(value="", required=false)
	public Boolean validateParity;

	/**
	 * Leaves volumeToCandidates null, so the map must be set before the request is usable.
	 */
	public AddBatchCGMembersRequest(Boolean scanMedia, Boolean validateParity) 
	{
		this.scanMedia = scanMedia;
		this.validateParity = validateParity;
	}

	public AddBatchCGMembersRequest(Map<String, ConcatVolumeCandidate> volumeToCandidates, Boolean scanMedia, Boolean validateParity) 
	{
		this.volumeToCandidates = volumeToCandidates;
		this.scanMedia = scanMedia;
		this.validateParity = validateParity;
	}

	public AddBatchCGMembersRequest(Map<String, ConcatVolumeCandidate> volumeToCandidates) 
	{
		this.volumeToCandidates = volumeToCandidates;
	}

	/**
	 * JAXB needs a no-argument constructor to build the object while unmarshalling.
	 */
	public AddBatchCGMembersRequest() 
	{
	}
}
