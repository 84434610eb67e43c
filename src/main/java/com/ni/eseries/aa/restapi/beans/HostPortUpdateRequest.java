package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Changes a host port or an iSCSI initiator, named by portRef. Every other field left null keeps
 * its value.
 */
@XmlRootElement
@ApiModel(value = "Updates a port of a Host.")
public class HostPortUpdateRequest {

    /**
     * The only required field. It picks the port, and every other field is a change to it.
     */
    @XmlElement(required = true)
    @ApiModelProperty(value = "The id of the host port or initiator to update.", required = true)
    public String portRef;

    /**
     * Null keeps the port on its current host. A value moves it.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The id of the host to move the port to.", required = false)
    public String hostRef;

    /**
     * There is no type field, so the port keeps its type and the new identifier is read under that
     * type.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The new port identifier: the IQN of an iSCSI initiator, else the port name (WWN).", required = false)
    public String port;

    @XmlElement(required = false)
    @ApiModelProperty(value = "The new user label of the port.", required = false)
    public String label;

    /**
     * An empty secret turns CHAP authentication off.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The new CHAP secret of an iSCSI initiator; an empty value removes CHAP authentication.", required = false)
    public String iscsiChapSecret;
}
