/*
 * Request body describing edits to an existing metadata tag. It can delete values, replace the
 * whole value list, rename the key, change individual values through ValueUpdateRequest entries
 * and add new values. Every field is optional, so any element left out of the request stays null.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Request for global tag management")
public class MetadataTagUpdateRequest {

	@XmlElement(required = false)
	@ApiModelProperty(value = "Remove all specified pairs from the pool of key/value pairs", required = false)
	public List<String> deleteValues;

	@XmlElement(required = false)
	@ApiModelProperty(value="If specified, all other value modification parameters are ignored.", required=false)
	public List<String> setValues;
	
	@XmlElement(required = false)
	@ApiModelProperty(value = "Change the key.", required = false)
	public String newKey;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Update the value for the provided key/value pairs. No effect if the key does not exist.", required = false)
	public List<ValueUpdateRequest> valueUpdates;
	
	@XmlElement(required = false)
	@ApiModelProperty(value = "A list of new keys to add to the available pool", required = false)
	public List<String>  newValues;
	
}
