/*
 * Records one unreadable sector by the drive and the volume that hold it and its block address on
 * each, so a bad sector can be traced from the drive to the volume data it lies in. Every field
 * starts null or 0 and is filled through its setter.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * One unreadable sector: the drive and the volume it belongs to, and its address on each.
 */
@ApiModel("An unreadable sector of a drive")
public class UnreadableSectorEntryResult {

	@ApiModelProperty(value="The id of the drive", required=true)
	private String driveRef;

	@ApiModelProperty(value="The id of the volume", required=true)
	private String volumeRef;

	@ApiModelProperty(value="The name of the volume", required=true)
	private String volumeName;

	/**
	 * A long, since block addresses can pass the int range; the default 0 is itself a valid
	 * address, so an unset value can't be told apart from sector 0.
	 */
	@ApiModelProperty(value="The logical block address of the sector on the drive", required=true)
	private long driveLba;

	/**
	 * Counted within the volume rather than the drive, so the two addresses of one sector are not
	 * interchangeable.
	 */
	@ApiModelProperty(value="The logical block address of the sector in the volume", required=true)
	private long volumeLba;

	public String getDriveRef() {
		return driveRef;
	}

	public void setDriveRef(String driveRef) {
		this.driveRef = driveRef;
	}

	public String getVolumeRef() {
		return volumeRef;
	}

	public void setVolumeRef(String volumeRef) {
		this.volumeRef = volumeRef;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public long getDriveLba() {
		return driveLba;
	}

	public void setDriveLba(long driveLba) {
		this.driveLba = driveLba;
	}

	public long getVolumeLba() {
		return volumeLba;
	}

	public void setVolumeLba(long volumeLba) {
		this.volumeLba = volumeLba;
	}
}
