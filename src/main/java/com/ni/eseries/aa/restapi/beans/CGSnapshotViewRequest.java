/*
 * Binds one view request of a consistency group snapshot to public fields. It names the PIT and
 * the access mode, plus the repository settings used when the view gets a repository.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.PITViewAccessMode;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One PIT of a consistency group snapshot to create a view of, as an entry of
 * CreateCGSnapshotViewManualRequest.requests. A readWrite view needs a repository candidate.
 */
@XmlRootElement
@ApiModel(value = "")
public class CGSnapshotViewRequest {

    @XmlElement(required = true)
    @ApiModelProperty(value = "The id of the PIT to create a View for.", required = true)
    public String pitId;

    /**
     * Null when omitted. The XML default is readOnly, the mode that needs no candidate.
     */
    @XmlElement(required = false, defaultValue = "readOnly")
    @ApiModelProperty(value = "The access mode determines whether or not a repository volume should be created.", required = false)
    public PITViewAccessMode accessMode;

    /**
     * Passed through as the ConcatVolumeCandidate object the client sent.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The repository candidate for the view. Required for a readWrite view.", required = false)
    public ConcatVolumeCandidate candidate;

    /**
     * Neither this flag nor validateParity has a description in the docs. As Booleans, both stay
     * null when omitted.
     */
    @XmlElement(required = false, defaultValue = "false")
    @ApiModelProperty(value = "", required = false)
    public Boolean scanMedia;

    @XmlElement(required = false, defaultValue = "false")
    @ApiModelProperty(value = "", required = false)
    public Boolean validateParity;
}
