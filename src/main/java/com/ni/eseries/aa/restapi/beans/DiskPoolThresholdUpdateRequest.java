/*
 * Request body that sets one disk pool threshold, pairing the threshold type with its new
 * percentage.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.DiskPoolThresholdType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "")
public class DiskPoolThresholdUpdateRequest implements Serializable {

	@XmlElement(required = true)
    @ApiModelProperty(required = true, value = "The threshold type to configure")
	public DiskPoolThresholdType thresholdType;
	
	/**
	 * Boxed, so an absent value is null. The described range is 0 to 100, with 0 turning the
	 * threshold off, but nothing in this class enforces it.
	 */
	@XmlElement(required = true)
	@ApiModelProperty(required = true, value = "New threshold setting (0-100). 0 to disable the threshold.")
	public Integer value;


}
