/*
 * Request body asking which firmware works with the given storage devices, with a flag that limits
 * the search to released builds.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value="")
public class FirmwareCompatibilityRequest {


  /**
   * Has no list until one is assigned, so readers should handle null.
   */
  @XmlElement(required=false)
  @ApiModelProperty(required=false, value = "List of storage devices to find compatible firmware for.")
  public List<String> storageDeviceIds;
  
  /**
   * The field initializer makes an unset flag true, so only released builds are counted unless a
   * request says otherwise.
   */
  @XmlElement(required=false, defaultValue="true")
  @ApiModelProperty(required=false, value = "Only consider released firmware builds as valid firmware files")
  public Boolean releasedBuildsOnly = true;
  

	

}
