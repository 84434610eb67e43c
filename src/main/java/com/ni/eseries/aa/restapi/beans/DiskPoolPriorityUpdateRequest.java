/*
 * Request body that sets the operation priority of a disk pool: priority gives the level and
 * priorityType gives which kind of work it applies to.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.DiskPoolOperationPriority;
import devmgr.api.symbol.DiskPoolPriorityType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "")
public class DiskPoolPriorityUpdateRequest implements Serializable {

	/**
	 * Both fields are objects with no default, so an instance whose fields were never filled holds
	 * null in each.
	 */
	@XmlElement(required = true)
    @ApiModelProperty(required = true, value = "Pool operation priority")
	public DiskPoolOperationPriority priority;
	
	@XmlElement(required = true)
	@ApiModelProperty(required = true, value = "The priority type")
	public DiskPoolPriorityType priorityType;

}
