package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The volume counterpart of DiskStatSet: raw and analysed statistics keyed by volume id.
 * Serializable, since it is part of AllStatsSet.
 */
@ApiModel(value = "All of the volume statistics for a storage system.")
public class VolumeStatSet implements Serializable {
	/**
	 * Both maps start empty, so a set built with the no-argument constructor has non-null maps
	 * until a setter or the other constructor stores null.
	 */
	@ApiModelProperty(value = "", required = true)
	private Map<String, VolumeIOStats> volumeIOStats = new HashMap<>();
	@ApiModelProperty(value = "", required = true)
	private Map<String, AnalysedVolumeStatistics> analysedVolumeStats = new HashMap<>();

	public VolumeStatSet() {
	}

	public VolumeStatSet(Map<String, VolumeIOStats> volumeIOStats,
			Map<String, AnalysedVolumeStatistics> analysedVolumeStats) {
		// The maps are stored as given, not copied, as in DiskStatSet.
		this.volumeIOStats = volumeIOStats;
		this.analysedVolumeStats = analysedVolumeStats;
	}

	/**
	 * The live map is returned, so a caller's additions or removals change this set.
	 */
	public Map<String, VolumeIOStats> getVolumeIOStats() {
		return volumeIOStats;
	}

	public void setVolumeIOStats(Map<String, VolumeIOStats> volumeIOStats) {
		this.volumeIOStats = volumeIOStats;
	}

	public Map<String, AnalysedVolumeStatistics> getAnalysedVolumeStats() {
		return analysedVolumeStats;
	}

	public void setAnalysedVolumeStats(
			Map<String, AnalysedVolumeStatistics> analysedVolumeStats) {
		this.analysedVolumeStats = analysedVolumeStats;
	}
}
