/*
 * Request body bound from XML or JSON and described to Swagger; it only carries data. Optional
 * values are objects, so an absent one is null rather than false or 0. The disk pool threshold and
 * priority each come as a nested request bean of their own.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Every field is optional; a field left null leaves that setting of the pool unchanged. The
 * threshold, priority and reserved drive count apply to disk pools only.
 */
@XmlRootElement
@ApiModel("Updates a Storage Pool.")
public class StoragePoolUpdateRequest {

    @XmlElement(required = false)
    @ApiModelProperty(
            value = "The new name of the storage pool.",
            required = false
    )
    public String name;

    /**
     * A Boolean, so null leaves the pool as it is. Only true has an effect, because securing a
     * pool can't be undone.
     */
    @XmlElement(required = false)
    @ApiModelProperty(
            value = "Secure the storage pool (true only; a secured pool can't be unsecured).",
            required = false
    )
    public Boolean securePool;

    @XmlElement(required = false)
    @ApiModelProperty(
            value = "A utilization threshold of the disk pool to set.",
            required = false
    )
    public DiskPoolThresholdUpdateRequest poolThreshold;

    @XmlElement(required = false)
    @ApiModelProperty(
            value = "An operation priority of the disk pool to set.",
            required = false
    )
    public DiskPoolPriorityUpdateRequest poolPriority;

    /**
     * An Integer, so null leaves the reserve unchanged, while 0 is sent as an actual count.
     */
    @XmlElement(required = false)
    @ApiModelProperty(
            value = "The number of drives' worth of capacity the disk pool reserves for reconstruction.",
            required = false
    )
    public Integer reservedDriveCount;
}
