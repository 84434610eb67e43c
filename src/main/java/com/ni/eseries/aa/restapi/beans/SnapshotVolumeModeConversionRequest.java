/*
 * Carries the optional settings for converting a read-only snapshot volume to read-write mode:
 * repository size as a percentage of base capacity, an explicit repository candidate, and a
 * warning threshold. All three fields are nullable, so the request body may omit any of them.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Convert a Snapshot Volume from ReadOnly to ReadWrite mode.")
public class SnapshotVolumeModeConversionRequest {

    /**
     * Typed as a Double, so fractional percentages such as 12.5 can be sent.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "Percentage of the base capacity to make the repository.",
            required = false
    )
    public Double repositoryPercentage;


    @XmlElement(required=false)
    @ApiModelProperty(
            value = "Allows a repository candidate to be manually specified for use in the conversion. By default, the best candidate will be selected.",
            required = false
    )
    public ConcatVolumeCandidate repositoryCandidate;

    
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The repository utilization warning threshold percentage.",
            required = false
    )
    public Integer fullThreshold;
}
