/*
 * Carries the body of a request to create a snapshot group on top of an existing volume or thin
 * volume, bound by JAXB and described for Swagger. Only the base object identifier and the name
 * are marked required. Every other field is a nullable wrapper or object, so an absent value stays
 * null rather than becoming zero. The repository can be placed by storage pool identifier or by an
 * explicit candidate, and a nested schedule request can be attached to create images
 * automatically.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.PITRepositoryFullPolicy;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Creates a Snapshot Group (PiT Group).")
public class SnapshotGroupCreateRequest {
    
    /**
     * There is no XmlElement marker here, so the required flag affects only the Swagger
     * description, not the XML binding.
     */
    @ApiModelProperty(
            value = "The identifier of the volume or thin volume to use as the base for the new snapshot group.",
            required = true
    )
    public String baseMappableObjectId;
    @ApiModelProperty(
            value = "The name of the new snapshot group.",
            required = true
    )
    public String name;
    
    /**
     * The default of 20 is declared only in the binding annotation. The field has no initializer,
     * so code that builds this object directly leaves it null.
     */
    @XmlElement(required=false, defaultValue="20")
    @ApiModelProperty(
            value = "The size of the repository in relation to the size of the base volume.",
            required = false
    )
    public Double repositoryPercentage;
    
    @XmlElement(required=false, defaultValue="80")
    @ApiModelProperty(
            value = "The repository utilization warning threshold, as a percentage of the repository volume capacity.",
            required = false
    )
    public Integer warningThreshold;
    
    @XmlElement(required=false, defaultValue="30")
    @ApiModelProperty(
            value = "The automatic deletion indicator. If non-zero, the oldest snapshot image will be automatically deleted when creating a new snapshot image"
                    + " to keep the total number of snapshot images limited to the number specified. This value is overridden by the consistency group setting if"
                    + " this snapshot group is associated with a consistency group.",
            required = false
    )
    public Integer autoDeleteLimit;
    
    @XmlElement(required=false, defaultValue="purgepit")
    @ApiModelProperty(
            value = "The behavior on when the data repository becomes full. This value is overridden by consistency group setting if"
                    + " this snapshot group is associated with a consistency group.",
            required = false
    )
    public PITRepositoryFullPolicy fullPolicy;

    /**
     * This identifier is described as ignored when repositoryCandidate is set, and the class
     * itself does not check whether both are present.
     */
    @XmlElement(required=false)
    @ApiModelProperty(
            value = "The identifier  of the storage pool on which to allocate the repository volume. Ignored if a repositoryCandidate is provided.",
            required = false
    )
    public String storagePoolId;

    @XmlElement(required=false)
    @ApiModelProperty(
            value = "Allows a repository candidate to be manually specified for use in the creation. By default, the best candidate will be selected.",
            required = false
    )
    public ConcatVolumeCandidate repositoryCandidate;

    @XmlElement(required=false)
    @ApiModelProperty(
            value = "An optional schedule  to be used to automatically create snapshot images.",
            required = false
    )
    public ScheduleCreateRequest schedule;

    @Override
    public String toString() {
        return "SnapshotGroupCreateRequest{" +
                "name='" + name + '\'' +
                ", repositoryPercentage=" + repositoryPercentage +
                ", warningThreshold=" + warningThreshold +
                ", autoDeleteLimit=" + autoDeleteLimit +
                ", fullPolicy=" + fullPolicy +
                '}';
    }
}
