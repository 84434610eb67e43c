/*
 * Holds drive-selection criteria as public fields bound by JAXB. The required values use an int
 * and an enum, while the optional filters use wrappers such as Double and Boolean, so an omitted
 * filter arrives as null rather than 0 or false.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.DriveMediaType;
import devmgr.api.symbol.DriveType;
import devmgr.api.symbol.RAIDLevel;

import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Asks for a set of like drives for a new pool. Only the count and the RAID level are required;
 * every filter left out doesn't narrow the choice. Capacities are given in sizeUnit.
 */
@XmlRootElement
@ApiModel(value = "Selects a set of drives for a new storage pool.")
public class DriveSelectionRequest
{
	/**
	 * As an int, an absent count binds as 0, which can't be told apart from an explicit zero.
	 */
	@XmlElement(required = true)
	@ApiModelProperty(value = "The number of drives to select.", required = true)
	public int driveCount;

	@XmlElement(required = true)
	@ApiModelProperty(value = "The RAID level the drives are meant for; the count must be enough for it.", required = true)
	public RAIDLevel raidLevel;

	@XmlElement(required = false)
	@ApiModelProperty(value = "The usable capacity the selected drives must provide at the RAID level, in sizeUnit.", required = false)
	public Double targetUsableCapacity;

	/**
	 * In JAXB, defaultValue applies to an element that is present but empty; an absent element
	 * leaves this field null, so readers still need a null case.
	 */
	@XmlElement(required = false, defaultValue = "gb")
	@ApiModelProperty(value = "The unit of the capacities.", required = false)
	public SizeUnit sizeUnit;

	@XmlElement(required = false, defaultValue = "0")
	@ApiModelProperty(value = "The smallest raw capacity of a drive, in sizeUnit.", required = false)
	public Double driveCapacityMin;

	/**
	 * A Set, so a speed sent twice counts once: [7200, 7200, 10000] binds to two speeds.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Only drives with one of these spindle speeds (rpm).", required = false)
	public Set<Integer> selectedSpindleSpeeds;

	@XmlElement(required = false, defaultValue = "false")
	@ApiModelProperty(value = "Only drives that are capable of full disk encryption.", required = false)
	public Boolean fdeCapableOnly;

	@XmlElement(required = false, defaultValue = "false")
	@ApiModelProperty(value = "Only drives that are capable of protection information.", required = false)
	public Boolean protectionInformationCapable;

	/**
	 * Typed DriveMediaType despite its name; the DriveType sits in interfaceType below.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Only drives of this media type.", required = false)
	public DriveMediaType driveType;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Only drives with this interface type.", required = false)
	public DriveType interfaceType;
}
