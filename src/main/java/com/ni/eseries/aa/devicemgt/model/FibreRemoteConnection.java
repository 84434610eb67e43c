/*
 * Adds Fibre details to a remote SCSI connection: a port id, a node name and the remote host
 * interface port. The fields are package-private, and each is filled through its setter.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.HostInterfacePort;

import java.io.Serializable;

@ApiModel(value = "")
public class FibreRemoteConnection extends ScsiRemoteConnection implements
		Serializable {
	/**
	 * portId is a primitive int, so an unset instance reports 0 rather than null.
	 */
	@ApiModelProperty(value = "", required = true)
	int portId;
	@ApiModelProperty(value = "", required = true)
	String nodeName;
	@ApiModelProperty(value = "", required = true)
	HostInterfacePort remotePort;

	public int getPortId() {
		return portId;
	}

	public void setPortId(int portId) {
		this.portId = portId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public HostInterfacePort getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(HostInterfacePort remotePort) {
		this.remotePort = remotePort;
	}

}
