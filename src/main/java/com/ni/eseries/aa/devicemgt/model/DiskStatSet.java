/*
 * Holds the disk statistics for one storage system as two maps keyed by string: one of raw I/O
 * counters and one of analysed values. A default-constructed instance starts with empty HashMaps
 * rather than null.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

@ApiModel(value = "All of the disk statistics for a storage system.")
public class DiskStatSet {
	@ApiModelProperty(value = "", required = true)
	private Map<String, DiskIOStats> diskIoStats = new HashMap<>();
	@ApiModelProperty(value = "", required = true)
	private Map<String, AnalysedDiskStatistics> analysedDiskStats = new HashMap<>();

	public DiskStatSet() {
	}

	/**
	 * The maps are stored by reference, so later changes the caller makes to them show up here.
	 * Passing null replaces the empty defaults with null.
	 */
	public DiskStatSet(Map<String, DiskIOStats> diskIoStats,
			Map<String, AnalysedDiskStatistics> analysedDiskStats) {
		this.diskIoStats = diskIoStats;
		this.analysedDiskStats = analysedDiskStats;
	}

	public Map<String, DiskIOStats> getDiskIoStats() {
		return diskIoStats;
	}

	public void setDiskIoStats(Map<String, DiskIOStats> diskIoStats) {
		this.diskIoStats = diskIoStats;
	}

	public Map<String, AnalysedDiskStatistics> getAnalysedDiskStats() {
		return analysedDiskStats;
	}

	public void setAnalysedDiskStats(
			Map<String, AnalysedDiskStatistics> analysedDiskStats) {
		this.analysedDiskStats = analysedDiskStats;
	}
}
