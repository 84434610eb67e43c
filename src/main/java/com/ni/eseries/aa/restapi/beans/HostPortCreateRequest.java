package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.IOInterfaceType;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A port to add to a host. For iSCSI the port is the initiator's IQN and may carry a CHAP secret;
 * for the other types it is the port's WWN or SAS/IB address.
 */
@XmlRootElement
@ApiModel(value = "Adds a port to a Host.")
public class HostPortCreateRequest {

    /**
     * Decides how port is read: an IQN for iscsi, a port name for the other types.
     */
    @XmlElement(required = true)
    @ApiModelProperty(value = "The interface type of the port (fc, iscsi, sas or ib).", required = true)
    public IOInterfaceType type;

    @XmlElement(required = true)
    @ApiModelProperty(value = "The port identifier: the IQN of an iSCSI initiator, else the port name (WWN).", required = true)
    public String port;

    /**
     * Required even though the port identifier already names the port.
     */
    @XmlElement(required = true)
    @ApiModelProperty(value = "The user label of the port.", required = true)
    public String label;

    /**
     * Only meaningful when type is iscsi.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The CHAP secret of an iSCSI initiator. No CHAP authentication without it.", required = false)
    public String iscsiChapSecret;
}
