package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Expands a Thin Volume.")
public class ThinVolumeExpansionRequest {
    
    /**
     * Unit for the sizes
     */
    @XmlElement(required = false, defaultValue = "gb")
    @ApiModelProperty(value = "Unit for \"size\"", required = false)
    public SizeUnit sizeUnit;

    /**
     * The rule that the new size cannot be smaller than the original is stated only in the API
     * text; this bean does not enforce it.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The new virtual capacity for the thin volume. New virtual capacity cannot be smaller      "
            + "than original value!", required = false)
    public Long newVirtualSize;
    
    /**
     * What this size changes depends on the volume's expansion policy, which this request does not
     * carry.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The new repository capacity of the thin volume. If expansion policy is Automatic, this      " 
            + "will increase the maximum repository capacity. If the expansion policy is Manual, this will increase the      "
            + "capacity of the repository directly.", required = false)
    public Long newRepositorySize;

    public ThinVolumeExpansionRequest() {
        // Needed for JAXB
    }

    /**
     * @param sizeUnit
     *            Unit for the sizes
     * @param newVirtualSize
     *            The new virtual capacity for the thin volume.
     * @param newRepositorySize
     *            The new repository capacity of the thin volume.
     */
    public ThinVolumeExpansionRequest(SizeUnit sizeUnit, 
            Long newVirtualSize, Long newRepositorySize) {
        this.sizeUnit = sizeUnit;
        this.newVirtualSize = newVirtualSize;
        this.newRepositorySize = newRepositorySize;
    }
}
