/*
 * Holds the optional new name and warning threshold for a snapshot view. Both fields are nullable
 * wrappers, so either may be left out of the request body.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Updates a Snapshot (PiT) View.")
public class SnapshotViewUpdateRequest {
   
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The name of the new snapshot volume.",
            required = false
    )
    public String name;
    
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The repository utilization warning threshold percentage.",
            required = false
    )
    public Integer fullThreshold;
    
}
