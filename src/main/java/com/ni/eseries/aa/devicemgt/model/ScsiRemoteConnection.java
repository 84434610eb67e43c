/*
 * Records the local side of a remote SCSI connection: which controller, by id and slot, and which
 * initiator port, both as an id string and as the HostInterfacePort object, with an integer
 * interface type.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.HostInterfacePort;

import java.io.Serializable;

@ApiModel("")
public class ScsiRemoteConnection implements Serializable{

	/**
	 * Apart from interfaceType these fields have package access and can be set directly within the
	 * package, bypassing the setters.
	 */
	@ApiModelProperty(value="", required=true)
	String localControllerId;
	
	@ApiModelProperty(value="", required=true)
	int controllerSlot;

	@ApiModelProperty(value="", required=true)
	String localIntiatorPortId;
	
	/**
	 * Nothing ties localPort to localIntiatorPortId; the caller sets both and keeps them in step.
	 */
	@ApiModelProperty(value="", required=true)
	HostInterfacePort localPort;	

	@ApiModelProperty(value="", required=true)
	private int interfaceType;

	public String getLocalControllerId() {
		return localControllerId;
	}

	public void setLocalControllerId(String localControllerId) {
		this.localControllerId = localControllerId;
	}

	public String getLocalIntiatorPortId() {
		return localIntiatorPortId;
	}

	public void setLocalIntiatorPortId(String localIntiatorPort) {
		this.localIntiatorPortId = localIntiatorPort;
	}

	public int getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(int interfaceType) {
		this.interfaceType = interfaceType;
	}

	public int getControllerSlot() {
		return controllerSlot;
	}

	public void setControllerSlot(int controllerSlot) {
		this.controllerSlot = controllerSlot;
	}

	public HostInterfacePort getLocalPort() {
		return localPort;
	}

	public void setLocalPort(HostInterfacePort localPort) {
		this.localPort = localPort;
	}
	
}
