/*
 * Request body bound from XML or JSON and described to Swagger; it holds public fields only. The
 * two numbers are Integer rather than int, and the other fields are objects. A field left out is
 * therefore null, which is distinct from a value of 0.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.PITRepositoryFullPolicy;
import devmgr.api.symbol.RollbackPriority;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Every field is optional; a null field keeps the group's current value.
 */
@XmlRootElement
@ApiModel("Updates a Snapshot Group (PiT Group).")
public class SnapshotGroupUpdateRequest {

    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The new name of the snapshot group.",
            required = false
    )
    public String name;

    /**
     * At 75, a 200 GB repository volume warns once 150 GB of it is used.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The repository utilization warning threshold, as a percentage of the repository volume capacity.",
            required = false
    )
    public Integer warningThreshold;

    /**
     * With 5, creating a sixth image deletes the oldest so that five remain. 0 turns automatic
     * deletion off, while null keeps the current limit.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The automatic deletion indicator. If non-zero, the oldest snapshot image will be automatically deleted when creating a new snapshot image"
                    + " to keep the total number of snapshot images limited to the number specified.",
            required = false
    )
    public Integer autoDeleteLimit;

    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The behavior on when the data repository becomes full.",
            required = false
    )
    public PITRepositoryFullPolicy fullPolicy;

    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The priority of a rollback operation.",
            required = false
    )
    public RollbackPriority rollbackPriority;
}
