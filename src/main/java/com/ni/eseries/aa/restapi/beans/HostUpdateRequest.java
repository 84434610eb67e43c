/*
 * Binds a host update body into public JAXB fields. Ports to add reuse HostPortCreateRequest and
 * ports to change reuse HostPortUpdateRequest, while ports to remove are given as bare ids.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.HostType;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Changes a host. All fields are optional and a null one changes nothing: ports are removed first,
 * then updated, then the properties are set and new ports added.
 */
@XmlRootElement
@ApiModel(value = "Updates a Host.")
public class HostUpdateRequest {

    @XmlElement(required = false)
    @ApiModelProperty(value = "The new user label of the host.", required = false)
    public String name;

    @XmlElement(required = false)
    @ApiModelProperty(value = "The id of the host group to move the host to.", required = false)
    public String groupId;

    /**
     * A full HostType object, though only its index is described as used.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The new host type (only its index is used).", required = false)
    public HostType hostType;

    @XmlElement(required = false)
    @ApiModelProperty(value = "Ports to add to the host.", required = false)
    public List<HostPortCreateRequest> ports;

    /**
     * Plain id strings, unlike the full request objects of ports and portsToUpdate; nothing here
     * stops one id appearing both here and in portsToUpdate.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "Ids of host ports or initiators to remove from the host.", required = false)
    public List<String> portsToRemove;

    @XmlElement(required = false)
    @ApiModelProperty(value = "Host ports or initiators to change.", required = false)
    public List<HostPortUpdateRequest> portsToUpdate;
}
