/*
 * Describes one repository candidate for a base volume as a JavaBean of private fields with getter
 * and setter pairs, which JAXB and Swagger bind. Next to the candidate, its type, its capacity and
 * its pool id, it carries six flags on how it fits the base volume or the request, plus a diskPool
 * flag about its own pool.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.ConcatVolumeCandidateType;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A repository (concat volume) candidate for a base volume, with how well its pool matches the
 * base volume's: the match flags order the candidates, best first.
 */
@ApiModel
@XmlRootElement
public class CVCandidateResponse {

    @ApiModelProperty(value = "The repository candidate; null when no candidate was found", required = false)
    private ConcatVolumeCandidate candidate;

    @ApiModelProperty(value = "The type of the candidate", required = true)
    private ConcatVolumeCandidateType candidateType;

    /**
     * In bytes. For example, 21474836480 is 20 GiB. A new instance starts at 0.
     */
    @ApiModelProperty(value = "The capacity the candidate provides (bytes)", required = true)
    private long capacity;

    @ApiModelProperty(value = "The id of the storage pool of the candidate", required = true)
    private String volumeGroupId;

    @ApiModelProperty(value = "The id of the base volume the candidate is for", required = true)
    private String baseMappableObjectId;

    /**
     * A new response has every flag false, so a flag that is never set reads as a mismatch. For
     * example, a 10 GiB candidate for a 20 GiB request carries false here.
     */
    @ApiModelProperty(value = "The candidate provides the requested capacity", required = true)
    private boolean capacityMatch;

    @ApiModelProperty(value = "The data assurance settings match those of the base volume", required = true)
    private boolean daMatch;

    @ApiModelProperty(value = "The drive types of the pools match", required = true)
    private boolean driveTypeMatch;

    @ApiModelProperty(value = "The quality of service of the pool matches that of the base volume", required = true)
    private boolean qosMatch;

    @ApiModelProperty(value = "The candidate is in the pool of the base volume", required = true)
    private boolean samePool;

    @ApiModelProperty(value = "The security settings of the pools match", required = true)
    private boolean securityMatch;

    /**
     * Unlike the six match flags, this one describes the candidate's own pool and compares it with
     * nothing.
     */
    @ApiModelProperty(value = "The candidate is in a disk pool", required = true)
    private boolean diskPool;

    /**
     * Returns the candidate object itself, not a copy, so changes made to it change this response.
     */
    public ConcatVolumeCandidate getCandidate() {
        return candidate;
    }

    public void setCandidate(ConcatVolumeCandidate candidate) {
        this.candidate = candidate;
    }

    public ConcatVolumeCandidateType getCandidateType() {
        return candidateType;
    }

    public void setCandidateType(ConcatVolumeCandidateType candidateType) {
        this.candidateType = candidateType;
    }

    /**
     * Returns a primitive, so a capacity that was never set reads as 0, never as null.
     */
    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public String getVolumeGroupId() {
        return volumeGroupId;
    }

    public void setVolumeGroupId(String volumeGroupId) {
        this.volumeGroupId = volumeGroupId;
    }

    public String getBaseMappableObjectId() {
        return baseMappableObjectId;
    }

    public void setBaseMappableObjectId(String baseMappableObjectId) {
        this.baseMappableObjectId = baseMappableObjectId;
    }

    /**
     * The "is" prefix makes these boolean accessors JavaBean properties named without the prefix,
     * such as capacityMatch and daMatch.
     */
    public boolean isCapacityMatch() {
        return capacityMatch;
    }

    public void setCapacityMatch(boolean capacityMatch) {
        this.capacityMatch = capacityMatch;
    }

    public boolean isDaMatch() {
        return daMatch;
    }

    public void setDaMatch(boolean daMatch) {
        this.daMatch = daMatch;
    }

    public boolean isDriveTypeMatch() {
        return driveTypeMatch;
    }

    public void setDriveTypeMatch(boolean driveTypeMatch) {
        this.driveTypeMatch = driveTypeMatch;
    }

    public boolean isQosMatch() {
        return qosMatch;
    }

    public void setQosMatch(boolean qosMatch) {
        this.qosMatch = qosMatch;
    }

    public boolean isSamePool() {
        return samePool;
    }

    public void setSamePool(boolean samePool) {
        this.samePool = samePool;
    }

    public boolean isSecurityMatch() {
        return securityMatch;
    }

    public void setSecurityMatch(boolean securityMatch) {
        this.securityMatch = securityMatch;
    }

    public boolean isDiskPool() {
        return diskPool;
    }

    public void setDiskPool(boolean diskPool) {
        this.diskPool = diskPool;
    }
}
