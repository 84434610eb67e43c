package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Moves a host to another host group.
 */
@XmlRootElement
@ApiModel(value = "Moves a Host to a HostGroup.")
public class HostMoveRequest {

    /**
     * Null moves the host to the default group, out of any host group.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The id of the host group to move the host to. Without it the host leaves its host group.", required = false)
    public String groupId;
}
