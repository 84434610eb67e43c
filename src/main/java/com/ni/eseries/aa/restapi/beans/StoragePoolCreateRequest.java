/*
 * Describes a new storage pool by RAID level, drive identifiers and name, with an optional flag to
 * erase drives that were previously secured. The no-argument constructor serves the XML binding,
 * and the other two constructors let callers build a request in code.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.RAIDLevel;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Creates a Storage Pool.")
public class StoragePoolCreateRequest {
	
    @XmlElement(required = true)
    @ApiModelProperty(
            value = "The RAID configuration for the new storage pool.",
            required = true
    )
    public RAIDLevel raidLevel;
    
    @XmlElement(required = true)
    @ApiModelProperty(
            value = "The identifiers of the disk drives to use for creating the storage pool.",
            required = true
    )
    public List<String> diskDriveIds;
    
    @XmlElement(required = false) 
    @ApiModelProperty(
            value = "Security-enabled drives that were previously part of a secured storage pool must be"
                    + "      erased before they can be re-used. Enable to automatically erase such drives.",
            required = false
    )
    public Boolean eraseSecuredDrives;
    
    @XmlElement(required = true)
    @ApiModelProperty(
            value = "The user-label to assign to the new storage pool.",
            required = true
    )
    public String name;

    /**
     * JAXB needs a public no-argument constructor to create the object before it fills the fields.
     */
    public StoragePoolCreateRequest() {}

    /**
     * Leaves eraseSecuredDrives null and stores the given drive list itself, so later changes to
     * that list show up in the request.
     */
    public StoragePoolCreateRequest(RAIDLevel raidLevel, List<String> drives, String poolName) {
        this.raidLevel = raidLevel;
        this.diskDriveIds = drives;
        this.name = poolName;
    }

    /**
     * Takes the name first, unlike the three-argument form, and again stores the drive list
     * without copying it.
     */
    public StoragePoolCreateRequest(String name, RAIDLevel raidLevel, Boolean eraseSecuredDrives, List<String> diskDriveIds) {
        this.name = name;
        this.eraseSecuredDrives = eraseSecuredDrives;
        this.diskDriveIds = diskDriveIds;
        this.raidLevel = raidLevel;
    }
}
