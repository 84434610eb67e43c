/*
 * Extends the device's VolumeActionProgress with the VolumeAction it reports on, so one object
 * gives both the running action and its time to completion and percent complete.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.VolumeAction;
import devmgr.api.symbol.VolumeActionProgress;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Object to represent an operation (VolumeAction) on a Volume along with operational data.")
public class VolumeActionProgressResponse extends VolumeActionProgress {
	
	@ApiModelProperty(value="Enum defining the current volume action in progress.", required=true)
	private VolumeAction action;
	
	public VolumeAction getAction() {
		return action;
	}

	public void setAction(VolumeAction action) {
		this.action = action;
	}

	public VolumeActionProgressResponse () {
		//Required by framework
	}
	
	/**
	 * Copies only the time to completion and percent complete from old, through the inherited
	 * setters, then stores the action. old must be non-null.
	 */
	public VolumeActionProgressResponse(VolumeActionProgress old, VolumeAction action) {
		super.setTimeToCompletion(old.getTimeToCompletion());
		super.setPercentComplete(old.getPercentComplete());
		this.setAction(action);
	}
}
