/*
 * Carries the new size for a volume expansion as a count of sizeUnit units, with a no-arg
 * constructor for binding and a two-argument constructor for use in code.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value="Expands a Volume.")
public class VolumeExpansionRequest {

	@ApiModelProperty(value="Unit for \"expansionSize\"", required=true)
	public SizeUnit sizeUnit;
	
	/**
	 * The model text says this is the total new size, not an increment, and that it must exceed
	 * the current capacity; no check is made here.
	 */
	@ApiModelProperty(value="Number of units (See sizeUnit) to make the volume (must be greater than the current capacity).", required=true)
	public Long expansionSize;

	public VolumeExpansionRequest(SizeUnit sizeUnit, Long expansionSize) {
		this.sizeUnit = sizeUnit;
		this.expansionSize = expansionSize;
	}
	
	public VolumeExpansionRequest() {
		
	}
}
