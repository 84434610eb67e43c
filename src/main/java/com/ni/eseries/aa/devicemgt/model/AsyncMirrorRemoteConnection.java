package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.ScsiRemoteConnection;

import java.io.Serializable;

/**
 * A connection of an async mirror group to the remote storage system, as the array reports it,
 * with the names of the ports on both ends filled in from the object graphs. The remote fields
 * stay null when the remote storage system can't be read.
 */
@ApiModel("")
public class AsyncMirrorRemoteConnection implements Serializable {

	@ApiModelProperty(value="The interface type of the connection", required=true)
	private final IOInterfaceType ioInterfaceType;

	/**
	 * Final and set only by the constructor, so it always matches the connection this object was
	 * built from.
	 */
	@ApiModelProperty(value="The id of the local port", required=true)
	private final String localPortRef;

	/**
	 * Not in the reported connection. It stays null until filled in from the object graph through
	 * its setter.
	 */
	@ApiModelProperty(value="The name of the local port", required=false)
	private String localPortName;

	@ApiModelProperty(value="The port id of the local port", required=false)
	private String localPortId;

	/**
	 * Integer rather than int, so an unknown channel number stays null instead of reading as
	 * channel 0.
	 */
	@ApiModelProperty(value="The channel number of the local port", required=false)
	private Integer localPortNumber;

	@ApiModelProperty(value="The name of the remote port", required=false)
	private String remotePortName;

	@ApiModelProperty(value="The port id of the remote port", required=false)
	private String remotePortId;

	@ApiModelProperty(value="The channel number of the remote port", required=false)
	private Integer remotePortNumber;

	/**
	 * Takes the interface type and the local port from the connection the array reported.
	 */
	public AsyncMirrorRemoteConnection(ScsiRemoteConnection connection) {
		// A null connection throws NullPointerException here. Only the interface type and the
		// local port ref are taken from it.
		this.ioInterfaceType = connection.getIoInterfaceType();
		this.localPortRef = connection.getLocalPortRef();
	}

	public IOInterfaceType getIoInterfaceType() {
		return ioInterfaceType;
	}
	public String getLocalPortRef() {
		return localPortRef;
	}
	public String getLocalPortName() {
		return localPortName;
	}
	public void setLocalPortName(String localPortName) {
		this.localPortName = localPortName;
	}
	public String getLocalPortId() {
		return localPortId;
	}
	public void setLocalPortId(String localPortId) {
		this.localPortId = localPortId;
	}
	public Integer getLocalPortNumber() {
		return localPortNumber;
	}
	public void setLocalPortNumber(Integer localPortNumber) {
		this.localPortNumber = localPortNumber;
	}
	public String getRemotePortName() {
		return remotePortName;
	}
	public void setRemotePortName(String remotePortName) {
		this.remotePortName = remotePortName;
	}
	public String getRemotePortId() {
		return remotePortId;
	}
	public void setRemotePortId(String remotePortId) {
		this.remotePortId = remotePortId;
	}
	public Integer getRemotePortNumber() {
		return remotePortNumber;
	}
	public void setRemotePortNumber(Integer remotePortNumber) {
		this.remotePortNumber = remotePortNumber;
	}
}
