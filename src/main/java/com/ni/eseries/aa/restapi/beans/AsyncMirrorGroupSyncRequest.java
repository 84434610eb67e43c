/*
 * Binds the optional body of a request that starts a manual AMG synchronization. It has a single
 * flag.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Body for starting a manual synchronization of an AMG.
 */
@XmlRootElement
@ApiModel(value = "Starts a synchronization of an Async Mirror Group.")
public class AsyncMirrorGroupSyncRequest {

  /**
   * Boxed, so a body that leaves this flag out carries null rather than false.
   */
  @XmlElement(required = false, defaultValue = "false")
  @ApiModelProperty(required = false, value = "Delete the oldest recovery point if it is needed to start the synchronization")
  public Boolean deleteRecoveryPointIfNecessary;

}
