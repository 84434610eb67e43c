/*
 * Carries optional changes to a mirror group's name and thresholds as public fields. JAXB builds
 * the bean through the no-argument constructor, while code builds it through the one- or
 * five-argument constructors. Every field is a boxed or reference type, so null marks a value the
 * request leaves unchanged or unspecified.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "")
public class AsyncMirrorGroupUpdateRequest {

  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "")
  public String name;

  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "Sync interval (minutes)")
  public Integer syncIntervalMinutes;

  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "Recovery point warning threshold (minutes)")
  public Integer recoveryWarnThresholdMinutes;

  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "Recovery point warning threshold (minutes)")
  public Integer repoUtilizationWarnThreshold;

  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "")
  public Integer syncWarnThresholdMinutes;

  /**
   * Leaves every field null until JAXB or the caller assigns it.
   */
  @SuppressWarnings("unused")
  public AsyncMirrorGroupUpdateRequest() {
    // for JAXB
  }

  /**
   * Sets only the name, so all four numeric fields stay null.
   */
  public AsyncMirrorGroupUpdateRequest(String name) {
    this.name = name;
  }

  /**
   * Copies each argument into the field of the same name, and any argument may be null.
   */
  public AsyncMirrorGroupUpdateRequest(String name, Integer syncIntervalMinutes,
      Integer recoveryWarnThresholdMinutes, Integer repoUtilizationWarnThreshold,
      Integer syncWarnThresholdMinutes) {
    this.name = name;
    this.syncIntervalMinutes = syncIntervalMinutes;
    this.recoveryWarnThresholdMinutes = recoveryWarnThresholdMinutes;
    this.repoUtilizationWarnThreshold = repoUtilizationWarnThreshold;
    this.syncWarnThresholdMinutes = syncWarnThresholdMinutes;
  }

}
