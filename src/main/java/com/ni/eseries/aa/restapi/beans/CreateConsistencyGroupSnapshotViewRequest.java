/*
 * Request body for creating a snapshot view of a consistency group, carried as public fields that
 * XML binding and the Swagger model read directly. Callers either fill the fields themselves or
 * start from one of two static factories: copyOf duplicates an existing request, and
 * createViewRequest presets the settings shared by several views.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.PITViewAccessMode;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "")
public class CreateConsistencyGroupSnapshotViewRequest {

    /**
     * Required name of the view; no check in this class enforces it.
     */
    @XmlElement(required = true)
    @ApiModelProperty(value = "", required = true)
    public String name;

    @XmlElement(required = false)
    @ApiModelProperty(value = "The reference to the pool that will be used for the repository creation.", required = false)
    public String repositoryPoolId;

    @XmlElement(required = false)
    @ApiModelProperty(value = "The id of the PIT to create a View for. Either the pitSequenceNumber or a pitId is required.", required = false)
    public String pitId;

    /**
     * Boxed so that an absent value stays null, which tells it apart from sequence number 0.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The sequence number of the PITs to create Views for. Either the pitSequenceNumber or a pitId is required.", required = false)
    public Long pitSequenceNumber;

    /**
     * The default is declared in the annotation only; an instance built in Java leaves this null
     * until it is set.
     */
    @XmlElement(required = false, defaultValue = "readOnly")
    @ApiModelProperty(value = "The access mode determines whether or not a repository volume should be created.", required = false)
    public PITViewAccessMode accessMode;

    /**
     * A Double, so a missing value is null rather than 0.0; the declared default of 20 applies
     * only through the binding annotation.
     */
    @XmlElement(required = false, defaultValue = "20")
    @ApiModelProperty(value = "", required = false)
    public Double repositoryPercent;

    @XmlElement(required = false, defaultValue = "false")
    @ApiModelProperty(value = "", required = false)
    public Boolean scanMedia;
    @XmlElement(required = false, defaultValue = "false")
    @ApiModelProperty(value = "", required = false)
    public Boolean validateParity;

    /**
     * Shallow copy of all eight fields: the copy refers to the same objects as the original. A
     * null argument throws NullPointerException on the first field read.
     */
    public static CreateConsistencyGroupSnapshotViewRequest copyOf(CreateConsistencyGroupSnapshotViewRequest in) {
        CreateConsistencyGroupSnapshotViewRequest copy = new CreateConsistencyGroupSnapshotViewRequest();
        copy.accessMode = in.accessMode;
        copy.name = in.name;
        copy.pitId = in.pitId;
        copy.pitSequenceNumber = in.pitSequenceNumber;
        copy.repositoryPercent = in.repositoryPercent;
        copy.repositoryPoolId = in.repositoryPoolId;
        copy.scanMedia = in.scanMedia;
        copy.validateParity = in.validateParity;
        return copy;
    }

    /**
     * Builds a view request with only the shared settings filled in. The three primitives are
     * autoboxed, so those fields are never null afterwards. pitId, pitSequenceNumber and
     * repositoryPoolId stay null, so the caller still has to set a PIT id or sequence number.
     */
    public static CreateConsistencyGroupSnapshotViewRequest createViewRequest(String name, PITViewAccessMode mode, double repositoryPercent, boolean scanMedia, boolean validateParity) {

        CreateConsistencyGroupSnapshotViewRequest request = new CreateConsistencyGroupSnapshotViewRequest();
        request.repositoryPercent = repositoryPercent;
        request.scanMedia = scanMedia;
        request.validateParity = validateParity;
        request.accessMode = mode;
        request.name = name;
        return request;
    }
}
