/*
 * Describes a request for concatenated-volume candidates: the base volume reference, the percent
 * of its capacity to use for the repository, and the type of object the repository will serve.
 * Equality and hashing use only baseVolumeRef, so requests that differ only in percent or type
 * count as duplicates in sets and maps.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.ConcatVolumeType;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel
public class ConcatVolumeCandidateRequest {
    private String baseVolumeRef;
    /**
     * Boxed Double with no Java initializer: when the client omits it the value is null, because
     * the 20.0 default lives only in the schema.
     */
    @XmlElement(required = false, defaultValue = "20.0") private Double percentCapacity;
    
    @XmlElement(required = true)
    public String getBaseVolumeRef() {
        return baseVolumeRef;
    }

    public void setBaseVolumeRef(String baseVolumeRef) {
        this.baseVolumeRef = baseVolumeRef;
    }

    @XmlElement(required=false, defaultValue = "20.0")
    @ApiModelProperty(
        required = false,
        value = "Percent capacity of the baseVolume to use for the repository."
    )
    public Double getPercentCapacity() {
        return percentCapacity;
    }

    public void setPercentCapacity(Double percentCapacity) {
        this.percentCapacity = percentCapacity;
    }

    
    public ConcatVolumeType getConcatVolumeType() {
        return concatVolumeType;
    }

    public void setConcatVolumeType(ConcatVolumeType concatVolumeType) {
        this.concatVolumeType = concatVolumeType;
    }

    @XmlElement(required = false, defaultValue = "snapshot")
    @ApiModelProperty(
        required = false,
        value = "Define the type of object the repository will be utilized for. This will allow the capacity to be adjusted to meet required minimums."
    )
    private ConcatVolumeType concatVolumeType = ConcatVolumeType.snapshot;

    @Override
    public String toString() {
        // Prints only baseVolumeRef and percentCapacity; concatVolumeType does not appear in the
        // output.
        return "CVCandidateRequest{" +
            "baseVolumeRef='" + baseVolumeRef + '\'' +
            ", percentCapacity=" + percentCapacity +
            '}';
    }

    // Requests are identified by their base volume only.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConcatVolumeCandidateRequest)) return false;

        ConcatVolumeCandidateRequest that = (ConcatVolumeCandidateRequest) o;

        // Calls equals on this object's baseVolumeRef, so it must be set first or a
        // NullPointerException is thrown.
        if (!baseVolumeRef.equals(that.baseVolumeRef)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares. For example, requests for ref "v1"
        // with 10.0 and 30.0 are equal, and a HashSet keeps only one.
        return baseVolumeRef.hashCode();
    }

    public ConcatVolumeCandidateRequest() {
    }

    /**
     * Copies only baseVolumeRef and percentCapacity; the copy's concatVolumeType falls back to
     * snapshot, whatever the source held.
     */
    public ConcatVolumeCandidateRequest(ConcatVolumeCandidateRequest other) {
        this.baseVolumeRef = other.baseVolumeRef;
        this.percentCapacity = other.percentCapacity;
    }

    /**
     * Leaves concatVolumeType at its snapshot default.
     */
    public ConcatVolumeCandidateRequest(String baseVolumeRef, Double percentCapacity) {
        this.baseVolumeRef = baseVolumeRef;
        this.percentCapacity = percentCapacity;
    }
}
