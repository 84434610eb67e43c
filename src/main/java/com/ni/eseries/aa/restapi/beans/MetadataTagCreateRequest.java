/*
 * Request body for creating a metadata tag from a required key and an optional list of values; the
 * list may be left out to create a tag with no values.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Create a metadata tag with 0 or more key-value pairs")
public class MetadataTagCreateRequest{

	@XmlElement(required=true)
	@ApiModelProperty(value="", required=true)
	public String key;
	
	@XmlElement(required=false)
	@ApiModelProperty(value="", required=false)
	public List<String> values;
	
	public MetadataTagCreateRequest(){}
	
	/**
	 * Stores the given list reference itself rather than a copy.
	 */
	public MetadataTagCreateRequest(String key, List<String> values){
		this.key = key;
		this.values = values;
	}
}
