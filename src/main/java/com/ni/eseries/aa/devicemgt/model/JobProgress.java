/*
 * Pairs an object identifier with an integer completion percentage. It is either built empty and
 * filled through setters, or given both values at once.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel ( value = "A " +
		"Volume Copy Job Control provides the start-stop operation for a " +
		"  <a href=\"VolumeCopyPair.html\">Volume Copy Job</a> and reports the copy " +
		"  progress of the volume copy job. <br/><br/> " +
		" The valid values for the PUT control attribute are \"start\" and \"stop\"")
public class JobProgress implements Serializable
{
	// Leaves objectId null and percentComplete at 0 until the setters are called.
	public JobProgress() {

	}

	// pct is stored as given with no bounds check, so values below 0 or above 100 are kept
	// unchanged.
	public JobProgress( final String objId, final int pct ) {
		this.objectId = objId;
		this.percentComplete = pct;
	}

	/** The unique identifier for this job control. */
	@ApiModelProperty ( required = true, value = "" )
	private String objectId;

	@ApiModelProperty ( required = true, value = "" )
	private int percentComplete;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId( final String objectId ) {
		this.objectId = objectId;
	}

	public int getPercentComplete() {
		return percentComplete;
	}

	public void setPercentComplete( final int percentComplete ) {
		this.percentComplete = percentComplete;
	}

}
