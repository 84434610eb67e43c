/*
 * Response bean for one consistency group member, built by filling its public fields and written
 * out as XML or JSON. The primitive counts and sizes start at 0 when the object is constructed. A
 * member whose snapshot group has no images or views therefore reports 0 there, not null.
 * Capacities are longs because repository sizes in bytes pass the int limit of about 2 GiB.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One member volume of a consistency group, with the snapshot group that holds its images. The
 * totals start at 0 and are added up while the member is built.
 */
@XmlRootElement
@ApiModel(value = "A member volume of a consistency group")
public class PITCGMember
{
	@ApiModelProperty(value = "The id of the consistency group.", required = true)
	public String consistencyGroupId;

	@ApiModelProperty(value = "The id of the member volume.", required = true)
	public String volumeId;

	@ApiModelProperty(value = "The WWN of the member volume.", required = true)
	public String volumeWwn;

	@ApiModelProperty(value = "The name of the member volume.", required = true)
	public String baseVolumeName;

	@ApiModelProperty(value = "The id of the snapshot group of the member.", required = true)
	public String pitGroupId;

	@ApiModelProperty(value = "The id of the repository volume of the snapshot group.", required = true)
	public String repositoryVolume;

	/**
	 * With a limit of 3, taking a fourth image removes the oldest image, so 3 remain.
	 */
	@ApiModelProperty(value = "The number of snapshot images kept before the oldest is deleted; 0 means none are deleted.", required = true)
	public int autoDeleteLimit;

	@ApiModelProperty(value = "Whether snapshot images are deleted automatically.", required = true)
	public boolean autoDeleteSnapshots;

	@ApiModelProperty(value = "The repository utilization warning threshold (percent).", required = true)
	public int fullWarnThreshold;

	@ApiModelProperty(value = "The cluster size of the repository.", required = true)
	public int clusterSize;

	@ApiModelProperty(value = "The total capacity of the repository volumes (bytes).", required = true)
	public long totalRepositoryCapacity;

	/**
	 * Read this together with totalRepositoryCapacity to get the fill level. For example, 30 of
	 * 120 bytes used is 25%, which is below a fullWarnThreshold of 75.
	 */
	@ApiModelProperty(value = "The repository capacity used by the snapshot images (bytes).", required = true)
	public long usedRepositoryCapacity;

	@ApiModelProperty(value = "The number of repository volumes.", required = true)
	public int totalRepositoryVolumes;

	/**
	 * Counts images only; the views made from those images are counted separately in
	 * totalSnapshotVolumes.
	 */
	@ApiModelProperty(value = "The number of snapshot images of the member.", required = true)
	public int totalSnapshotImages;

	@ApiModelProperty(value = "The number of snapshot volumes (views) of the member volume in the consistency group.", required = true)
	public int totalSnapshotVolumes;
}
