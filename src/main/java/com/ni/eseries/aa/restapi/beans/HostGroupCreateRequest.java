/*
 * Binds a host-group creation body: a required name and an optional list of host ids.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Creates a host group and moves the given hosts into it.
 */
@XmlRootElement
@ApiModel(value = "Creates a HostGroup.")
public class HostGroupCreateRequest {

    @XmlElement(required = true)
    @ApiModelProperty(value = "The user label of the new host group.", required = true)
    public String name;

    /**
     * Null when the element is absent; being a List, a host id sent twice stays twice.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "Ids of the hosts to put in the group.", required = false)
    public List<String> hosts;
}
