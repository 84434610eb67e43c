/*
 * Request body bound from XML or JSON and described to Swagger, with public fields and no logic.
 * Only the image id and the name are required. The repository settings are boxed or object types,
 * so an omitted one is null. The repository location is chosen in order: a given
 * repositoryCandidate first, then repositoryPoolId, then the best candidate.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.PITViewAccessMode;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body for creating a snapshot volume (a view of a snapshot image). Only a readWrite view
 * gets a repository, so the pool, candidate and percentage are ignored for a readOnly view.
 */
@XmlRootElement
@ApiModel("Creates a Snapshot (PiT) View.")
public class SnapshotViewCreateRequest {

    @XmlElement(required=true)
    @ApiModelProperty(
            value = "The identifier of the snapshot image to create a view of.",
            required = true
    )
    public String snapshotImageId;

    @XmlElement(required=true)
    @ApiModelProperty(
            value = "The name of the new snapshot volume.",
            required = true
    )
    public String name;

    @XmlElement(required=false, defaultValue="readOnly")
    @ApiModelProperty(
            value = "The access mode of the view; only a readWrite view has a repository volume.",
            required = false
    )
    public PITViewAccessMode viewMode;

    /**
     * At the default of 20, a view of a 50 GB base volume gets a repository of about 10 GB.
     */
    @XmlElement(required=false, defaultValue="20")
    @ApiModelProperty(
            value = "The size of the repository in relation to the size of the base volume.",
            required = false
    )
    public Double repositoryPercentage;

    /**
     * At the default of 75, a 10 GB repository warns once 7.5 GB of it is used.
     */
    @XmlElement(required=false, defaultValue="75")
    @ApiModelProperty(
            value = "The repository utilization warning threshold percentage.",
            required = false
    )
    public Integer fullThreshold;

    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The identifier of the storage pool on which to allocate the repository volume. Ignored if a repositoryCandidate is provided.",
            required = false
    )
    public String repositoryPoolId;

    /**
     * When this is set, repositoryPoolId is ignored, so a caller should send only one of the two.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "Allows a repository candidate to be manually specified for use in the creation. By default, the best candidate will be selected.",
            required = false
    )
    public ConcatVolumeCandidate repositoryCandidate;
}
