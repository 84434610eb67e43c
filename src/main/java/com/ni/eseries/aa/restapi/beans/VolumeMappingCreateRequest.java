/*
 * Carries a request to map a volume or snapshot volume to a host or host group at an optional LUN.
 * The public fields are filled either by binding or by the three-argument constructor.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value="Creates a Volume Mapping - maps a Volume to a Host or Host Group.")
public class VolumeMappingCreateRequest
{
   @ApiModelProperty(value="The mappable object such as a volume or snapshot volume.", required=true)
   public String mappableObjectId;
   
   /**
    * Per the model text, null selects the default host group.
    */
   @ApiModelProperty(value="The host group or a host for the volume mapping.  If left null, the default host group will be used", required=false)
   @XmlElement(required=false)
   public String targetId;
   
   @ApiModelProperty(value="The LUN for the volume mapping.", required=false)
   @XmlElement(required=false)
   public Integer lun;
   
   public VolumeMappingCreateRequest() {}
   
   /**
    * The int lun is autoboxed, so a request built here always carries a LUN, while a bound request
    * may leave lun null.
    */
   public VolumeMappingCreateRequest(String mappableObjectId, String targetId, int lun)
   {
      this.mappableObjectId = mappableObjectId;
      this.targetId = targetId;
      this.lun = lun;
   }
}
