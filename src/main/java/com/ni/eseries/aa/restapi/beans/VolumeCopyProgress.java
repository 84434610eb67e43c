/*
 * Reports how far one volume copy job has progressed by tagging the inherited percent-complete and
 * time-to-completion values with the copy job's identifier.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.VolumeActionProgress;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Object to represent the Volume Copy progress.")
public class VolumeCopyProgress extends VolumeActionProgress
{
    @ApiModelProperty(value = "", required = true)
    private String volumeCopyId;

	public String getVolumeCopyId()
	{
		return volumeCopyId;
	}
	public void setVolumeCopyId(String volumeCopyId)
	{
		this.volumeCopyId = volumeCopyId;
	}

    // for deserialization
    public VolumeCopyProgress()
    {
    }
    
    /**
     * Copies only the percent complete and time to completion from p, then tags them with id. p
     * must be non-null, or the first getter call throws NullPointerException.
     */
    public VolumeCopyProgress(String id, VolumeActionProgress p)
    {
        setPercentComplete(p.getPercentComplete());
        setTimeToCompletion(p.getTimeToCompletion());
        setVolumeCopyId(id);
    }
}
