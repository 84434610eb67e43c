package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.ArvmPortType;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Body for creating an AMG on this (primary) array with a partner array. Only name and
 * secondaryArrayId are required; the interval and thresholds fall back to their defaults and are
 * ignored altogether for a manually synchronized group.
 */
@XmlRootElement
@ApiModel(value = "Creates an Async Mirror Group.")
public class AsyncMirrorGroupCreateRequest {

  /**
   * Only this field and secondaryArrayId are required; all the others have defaults.
   */
  @XmlElement(required = true)
  @ApiModelProperty(required = true, value = "The name of the new async mirror group")
  public String name;

  @XmlElement(required = true)
  @ApiModelProperty(required = true, value = "The id of the secondary storage system")
  public String secondaryArrayId;

  /**
   * Left null, the protocol is chosen from the ports of the primary array: iSCSI only on an
   * iSCSI-only array, fibre otherwise.
   */
  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "The protocol used to mirror (fibre or iscsi). By default it is chosen from the ports of the storage system.")
  public ArvmPortType interfaceType;

  /**
   * When true, the interval and the three thresholds below are ignored even if they are sent.
   */
  @XmlElement(required = false, defaultValue = "false")
  @ApiModelProperty(required = false, value = "Synchronize only on request; the interval and the alert thresholds are then not used")
  public Boolean manualSync;

  /**
   * Null takes the default of 10, so a group starts a synchronization every 10 minutes.
   */
  @XmlElement(required = false, defaultValue = "10")
  @ApiModelProperty(required = false, value = "Sync interval (minutes)")
  public Integer syncIntervalMinutes;

  /**
   * With the defaults, a synchronization that runs longer than 10 minutes raises this alert.
   */
  @XmlElement(required = false, defaultValue = "10")
  @ApiModelProperty(required = false, value = "Alert threshold for the time a synchronization takes to complete (minutes)")
  public Integer syncWarnThresholdMinutes;

  /**
   * With the defaults, a warning is raised once the last recovery point is more than 20 minutes
   * old.
   */
  @XmlElement(required = false, defaultValue = "20")
  @ApiModelProperty(required = false, value = "Recovery point warning threshold (minutes)")
  public Integer recoveryWarnThresholdMinutes;

  /**
   * Percent of the repository in use. The default 80 warns when the repository is four-fifths
   * full.
   */
  @XmlElement(required = false, defaultValue = "80")
  @ApiModelProperty(required = false, value = "Repository utilization warning threshold (percent)")
  public Integer repoUtilizationWarnThreshold;

}
