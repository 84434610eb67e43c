/*
 * Carries the settings that can be changed on an existing volume copy job, namely its priority and
 * its target write protection.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.VolumeCopyPriority;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Updates a Volume Copy.")
public class VolumeCopyUpdateRequest
{
   /**
    * Both fields are optional and, unlike in the create request, declare no defaultValue, so null
    * means the caller sent nothing for that setting.
    */
   @ApiModelProperty(value = "The priority of the copy job (0 is the lowest priority, 4 is the highest priority). Defaults to priority 2.", required = false)
   @XmlElement(required = false)
   public VolumeCopyPriority copyPriority;
   
   @ApiModelProperty(value = "Specifies whether to block write I/O to the target volume while the       copy job exists.", required = false)
   @XmlElement(required = false)
   public Boolean targetWriteProtected;
}
