/*
 * Binds a host-creation body into public JAXB fields: a required name, an optional group and host
 * type, and a list of HostPortCreateRequest entries describing ports.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.HostType;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Creates a host, optionally in a host group and with its ports.
 */
@XmlRootElement
@ApiModel(value = "Creates a Host.")
public class HostCreateRequest {

    @XmlElement(required = true)
    @ApiModelProperty(value = "The user label of the new host.", required = true)
    public String name;

    @XmlElement(required = false)
    @ApiModelProperty(value = "The id of the host group to put the host in.", required = false)
    public String groupId;

    /**
     * Holds a full HostType object, though only one property of it is described as used.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The host type (only its index is used). By default the storage system's default host type.", required = false)
    public HostType hostType;

    /**
     * Null when absent; each entry must supply the type, port and label that HostPortCreateRequest
     * marks required.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The ports of the host.", required = false)
    public List<HostPortCreateRequest> ports;
}
