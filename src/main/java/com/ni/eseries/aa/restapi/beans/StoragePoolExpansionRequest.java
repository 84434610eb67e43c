/*
 * Lists the drive identifiers to add to an existing pool. The stated limits of 12 drives for disk
 * pools and 2 for other pools are not checked in this class.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Used for expanding the capacity of a Storage Pool.")
public class StoragePoolExpansionRequest {
    
    @ApiModelProperty(
            value = "The list of drives to add to the Pool. A maximum of 12 drives is allowed for Pools of type"
                    + "      raidDiskPool and 2 for others.",
            required = true
    )
    public List<String> drives;

}
