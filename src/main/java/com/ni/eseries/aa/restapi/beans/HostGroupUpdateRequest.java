package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Changes a host group. The same fields as a create request, but both optional: an empty name
 * keeps the name, and the hosts are moved into the group without taking any out.
 */
@XmlRootElement
@ApiModel(value = "Updates a HostGroup.")
public class HostGroupUpdateRequest {

    @XmlElement(required = false)
    @ApiModelProperty(value = "The new user label of the host group.", required = false)
    public String name;

    /**
     * Only adds hosts. To take a host out of the group, move it with a host move request instead.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "Ids of hosts to move into the group.", required = false)
    public List<String> hosts;
}
