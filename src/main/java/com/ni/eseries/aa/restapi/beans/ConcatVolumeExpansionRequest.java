/*
 * Holds the body of a request that expands a concatenated repository volume. It names the
 * repository by reference and gives one candidate to add to its capacity. Both values pass through
 * plain getters and setters, with no checks.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@ApiModel(
    description = "Expand the repository of a Snapshot Group, Snapshot Volume, AsyncMirror Member, or ThinVolume."
)
@XmlRootElement
public class ConcatVolumeExpansionRequest {
    /**
     * Marked required in the schema and the API docs only; the setter accepts null.
     */
    @ApiModelProperty(
        value = "Identifier of the concatVolume to expand.",
        required = true
    )
    @XmlElement(required = true)
    private String repositoryRef;
    
    /**
     * The whole candidate object is stored by reference, not rebuilt from fields.
     */
    @ApiModelProperty(
        value = "An expansion candidate to use for expanding the capacity of the repository.",
        required = true
    )
    @XmlElement(required = true)
    private ConcatVolumeCandidate expansionCandidate;

    public ConcatVolumeCandidate getExpansionCandidate() {
        return expansionCandidate;
    }

    public void setExpansionCandidate(ConcatVolumeCandidate expansionCandidate) {
        this.expansionCandidate = expansionCandidate;
    }

    public String getRepositoryRef() {
        return repositoryRef;
    }

    public void setRepositoryRef(String repositoryRef) {
        this.repositoryRef = repositoryRef;
    }
}
