/*
 * Pairs one source volume with one remote storage system and the volumes on it that could act as
 * the mirror's secondary. The source and target identity fields start null, while the target list
 * starts empty and the getter returns the live list, so callers can add candidates to it directly
 * or replace it through the setter.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.VolumeEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The volumes of one remote storage system that can mirror a source volume.
 */
@XmlRootElement
@ApiModel("")
public class RemoteMirrorCandidate implements Serializable {

	@ApiModelProperty(value="The volume to mirror", required=false)
	private VolumeEx sourceVolume;

	@ApiModelProperty(value="The id of the remote storage system", required=false)
	private String targetArrayId;

	@ApiModelProperty(value="The name of the remote storage system", required=false)
	private String targetArrayName;

	/**
	 * Empty, not null, when no candidate list could be had from the remote storage system.
	 */
	@ApiModelProperty(value="The volumes that can be the secondary of the mirror", required=true)
	private List<VolumeEx> targetVolumes = new ArrayList<VolumeEx>();

	public VolumeEx getSourceVolume() {
		return sourceVolume;
	}
	public void setSourceVolume(VolumeEx sourceVolume) {
		this.sourceVolume = sourceVolume;
	}
	public String getTargetArrayId() {
		return targetArrayId;
	}
	public void setTargetArrayId(String targetArrayId) {
		this.targetArrayId = targetArrayId;
	}
	public String getTargetArrayName() {
		return targetArrayName;
	}
	public void setTargetArrayName(String targetArrayName) {
		this.targetArrayName = targetArrayName;
	}
	/**
	 * The live list, not a copy: adding to it changes this candidate.
	 */
	public List<VolumeEx> getTargetVolumes() {
		return targetVolumes;
	}
	/**
	 * Stores the list as given, null included, so the field stays empty rather than null only if
	 * callers pass a list.
	 */
	public void setTargetVolumes(List<VolumeEx> targetVolumes) {
		this.targetVolumes = targetVolumes;
	}
}
