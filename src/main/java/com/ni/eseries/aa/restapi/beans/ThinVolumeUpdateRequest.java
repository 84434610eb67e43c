/*
 * Request body for changing a thin volume, bound from XML or JSON and described to Swagger; it
 * carries public fields only. Every field is optional and uses an object type, so an omitted field
 * is null rather than false or 0. The cache settings arrive as a nested bean.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ThinVolumeRepositoryExpansionPolicy;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Updates a Thin Volume.")
public class ThinVolumeUpdateRequest
{
   @ApiModelProperty(value = "The new user-label of the volume.", required = false)
   @XmlElement(required = false)
   public String name;

   @ApiModelProperty(value = "Thin Volume expansion policy: automatic or manual expansion of the repository.", required = false)
   @XmlElement(required = false)
   public ThinVolumeRepositoryExpansionPolicy expansionPolicy;

   /**
    * A percentage of the repository. At 80, a 40 GB repository raises an alert once 32 GB of it is
    * used.
    */
   @ApiModelProperty(value = "The repository utilization warning threshold (in percent).", required = false)
   @XmlElement(required = false)
   public Integer growthAlertThreshold;

   @ApiModelProperty(value = "Configure cache settings for the volume", required = false)
   @XmlElement(required = false)
   public ThinVolumeCacheSettings cacheSettings;

   /**
    * The id of a controller, as text; null leaves the current owner in place.
    */
   @ApiModelProperty(value = "Set the preferred owning controller", required = false)
   @XmlElement(required = false)
   public String owningControllerId;
}
