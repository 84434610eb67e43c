/*
 * Progress report for an operation on one volume: the volume reference, the current VolumeAction,
 * a completion percentage and an estimated time to completion. Each value is read and written
 * through plain getters and setters. A new instance reports VolumeAction.none with both numbers at
 * 0 and a null volume reference.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.VolumeAction;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no field annotations, JAXB's default access maps the properties through the public getter
 * and setter pairs.
 */
@XmlRootElement
@ApiModel(value = "")
public class OperationProgress {
	
	@ApiModelProperty(required=true, value="")
	private String volumeRef;
	
	
	public String getVolumeRef() {
		return volumeRef;
	}

	public void setVolumeRef(String volumeRef) {
		this.volumeRef = volumeRef;
	}

	public VolumeAction getCurrentAction() {
		return currentAction;
	}

	public void setCurrentAction(VolumeAction currentAction) {
		this.currentAction = currentAction;
	}

	@ApiModelProperty(required=true, value="")
	private VolumeAction currentAction = VolumeAction.none;
	
	@ApiModelProperty(required=true, value="")
	private int progressPercentage;
	
	@ApiModelProperty(required=true, value="")
	private int estimatedTimeToCompletion;
	
	public int getEstimatedTimeToCompletion() {
		return estimatedTimeToCompletion;
	}

	public void setEstimatedTimeToCompletion(int estimatedTimeToCompletion) {
		this.estimatedTimeToCompletion = estimatedTimeToCompletion;
	}

	public int getProgressPercentage() {
		return progressPercentage;
	}

	public void setProgressPercentage(int progressPercentage) {
		this.progressPercentage = progressPercentage;
	}
	
}
