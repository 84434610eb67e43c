/*
 * Serializable bean naming a remote target by WWN, name and reference string, plus an integer
 * interface type code.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("")
public class RemoteTarget implements Serializable {

	/**
	 * These fields have package access, so classes in this package can read or change them without
	 * the accessors; ioInterfaceType is 0 until set.
	 */
	@ApiModelProperty(value="", required=true)
	String remoteTargetWWN;
	
	@ApiModelProperty(value="", required=true)
	String remoteName;	
	
	@ApiModelProperty(value="", required=true)
	String remoteRef;
	
	@ApiModelProperty(value="", required=true)
	int ioInterfaceType;

	public String getRemoteTargetWWN() {
		return remoteTargetWWN;
	}

	public void setRemoteTargetWWN(String remoteTargetWWN) {
		this.remoteTargetWWN = remoteTargetWWN;
	}

	public String getRemoteName() {
		return remoteName;
	}

	public void setRemoteName(String remoteName) {
		this.remoteName = remoteName;
	}

	public String getRemoteRef() {
		return remoteRef;
	}

	public void setRemoteRef(String remoteRef) {
		this.remoteRef = remoteRef;
	}

	public int getIoInterfaceType() {
		return ioInterfaceType;
	}

	public void setIoInterfaceType(int ioInterfaceType) {
		this.ioInterfaceType = ioInterfaceType;
	}
}
