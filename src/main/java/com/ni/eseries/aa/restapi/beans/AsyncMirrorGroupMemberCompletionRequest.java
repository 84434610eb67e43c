/*
 * Binds the body that completes an AMG member on the secondary storage system to public fields.
 * AsyncMirrorGroupMemberCreateRequest extends this class, so every field here is also part of a
 * create body. The repository is located either by an explicit candidate or by a pool id together
 * with a percentage.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Body for completing an incomplete AMG member on the secondary array: the secondary volume and
 * where its repository goes. AsyncMirrorGroupMemberCreateRequest adds the primary side to these
 * fields.
 */
@XmlRootElement
@ApiModel(value = "Completes an Async Mirror Group member on the secondary storage system.")
public class AsyncMirrorGroupMemberCompletionRequest {

  /**
   * The only field the schema requires. JAXB does not enforce that on unmarshalling, so a body
   * without it arrives with the field null.
   */
  @XmlElement(required = true)
  @ApiModelProperty(required = true, value = "The id of the volume on the secondary storage system")
  public String secondaryVolumeRef;

  /**
   * Used only when secondaryRepositoryCandidate is null.
   */
  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "The storage pool on the secondary storage system for the repository volume. Ignored if a secondaryRepositoryCandidate is provided.")
  public String secondaryPoolId;

  /**
   * Passed through as the ConcatVolumeCandidate object the client sent.
   */
  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "Allows the repository candidate on the secondary storage system to be specified. By default, the best candidate will be selected.")
  public ConcatVolumeCandidate secondaryRepositoryCandidate;

  /**
   * No defaultValue is given here. Example: 20 on a 100 GB volume asks for a 20 GB repository.
   */
  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "The size of the secondary repository in relation to the size of the volume (percent)")
  public Double secondaryPercentCapacity;

  /**
   * Both flags are Boolean, so an omitted flag is null rather than false.
   */
  @XmlElement(required = false, defaultValue = "false")
  @ApiModelProperty(required = false, value = "Enable media scan on the repository volume")
  public Boolean scanMedia;

  @XmlElement(required = false, defaultValue = "false")
  @ApiModelProperty(required = false, value = "Enable parity validation on the repository volume")
  public Boolean validateRepositoryParity;

}
