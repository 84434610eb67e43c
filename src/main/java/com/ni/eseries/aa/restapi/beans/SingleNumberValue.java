/*
 * Serializable wrapper that sends one int as an XML root element with a single value field. The
 * no-argument constructor leaves the value at 0.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Object to represent a single number (int).")
public class SingleNumberValue implements Serializable {
	
	@ApiModelProperty(required=true, value="A numeric value")
	public int value;
	
	public SingleNumberValue(int value){
		this.value = value;
	}
	
	public SingleNumberValue(){}
	
}
