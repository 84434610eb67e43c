package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Body for adding a mirrored pair to an AMG: the secondary side of a completion request plus the
 * primary volume and its repository. A secondaryPercentCapacity left null takes percentCapacity.
 */
@XmlRootElement
@ApiModel(value = "Adds a mirrored pair to an Async Mirror Group.")
public class AsyncMirrorGroupMemberCreateRequest extends AsyncMirrorGroupMemberCompletionRequest {

  /**
   * The inherited secondaryVolumeRef stays required, so a create body needs both volume ids.
   */
  @XmlElement(required = true)
  @ApiModelProperty(required = true, value = "The id of the volume on the primary storage system")
  public String primaryVolumeRef;

  /**
   * Used only when primaryRepositoryCandidate is null.
   */
  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "The storage pool for the primary repository volume. Ignored if a primaryRepositoryCandidate is provided.")
  public String primaryPoolId;

  @XmlElement(required = false)
  @ApiModelProperty(required = false, value = "Allows the primary repository candidate to be specified. By default, the best candidate will be selected.")
  public ConcatVolumeCandidate primaryRepositoryCandidate;

  /**
   * Also used for the secondary repository when secondaryPercentCapacity is null. With the default
   * of 20, a 100 GiB volume gets a 20 GiB repository on each array.
   */
  @XmlElement(required = false, defaultValue = "20")
  @ApiModelProperty(required = false, value = "The size of the repositories in relation to the size of the volume (percent)")
  public Double percentCapacity;

}
