/*
 * Carries optional changes to an existing volume: a new label, a preferred owning controller and
 * cache settings. Each field is optional and starts as null, and the one-argument constructor sets
 * only the name.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Updates a Volume.")
public class VolumeUpdateRequest
{
   @ApiModelProperty(value = "The user-label to assign to the new volume.", required = false)
   @XmlElement(required = false)
   public String name;
   
   @ApiModelProperty(value = "Set the preferred owning controller", required = false)
   @XmlElement(required = false)
   public String owningControllerId;
   
   @ApiModelProperty(value = "Configure cache settings for the volume", required = false)
   @XmlElement(required = false)
   public VolumeCacheSettings cacheSettings;
   
   public VolumeUpdateRequest() {}
   
   /**
    * Leaves owningControllerId and cacheSettings null, so only the label is carried.
    */
   public VolumeUpdateRequest(String name)
   {
	   this.name=name;
   }
   
}
