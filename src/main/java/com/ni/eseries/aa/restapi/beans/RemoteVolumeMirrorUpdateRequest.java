/*
 * Request body for changing a remote volume mirror, identified by its base and remote volume IDs.
 * It carries a required RemoteVolumeMirrorUpdateType naming the kind of update. Role, priority,
 * write mode and auto-resync are optional in the XML but stored as primitives, so a value left out
 * arrives as 0 or false and cannot be told apart from an explicit one.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.RemoteVolumeMirrorUpdateType;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Updates the RemoteVolumeMirror Data.")
public class RemoteVolumeMirrorUpdateRequest {
	
	/**
	 * Still accepted as an optional element, but Java code that reads or writes it gets a
	 * deprecation warning when compiled.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Remote Volume Mirror Ref.", required = false)
	@java.lang.Deprecated
	public String ref;
	
	@ApiModelProperty(value = "Remote Volume Mirror base volume.", required = true)
	public String baseVolumeId;
	
	@ApiModelProperty(value = "Remote Volume Mirror remote volume.", required = true)
	public String remoteVolumeId;
	
	@XmlElement(required = false)
	@ApiModelProperty(value = "Remote Volume Mirror role.", required = false)
	public int role;
	
	@ApiModelProperty(value = "Remote Volume Mirror update type request.", required = true)
	public RemoteVolumeMirrorUpdateType updateType;

	@XmlElement(required = false)
	@ApiModelProperty(value = "", required = false)
	public int priority;
	
	@XmlElement(required = false)
	@ApiModelProperty(value = "", required = false)
	public int writeMode;
	
	@XmlElement(required = false)
	@ApiModelProperty(value = "", required = false)
	public boolean autoResync;
}
