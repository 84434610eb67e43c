/*
 * Holds the body of a request to change a mirror group's role, with the new role and two optional
 * flags exposed as public fields that are set directly, without accessors.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.AsyncMirrorGroupRole;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "")
public class AsyncMirrorGroupRoleUpdateRequest {

  @XmlElement(required = true)
  @ApiModelProperty(required = true, value = "new role")
  public AsyncMirrorGroupRole role;

  /**
   * Boxed and never initialized, so this flag, like force below, is null rather than false when
   * the body omits it.
   */
  @XmlElement(required = false, defaultValue = "false")
  @ApiModelProperty(required = false, value = "")
  public Boolean noSync;

  @XmlElement(required = false, defaultValue = "false")
  @ApiModelProperty(required = false, value = "")
  public Boolean force;

}
