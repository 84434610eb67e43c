/*
 * Request body for creating a remote volume mirror. It carries the source volume ID, tgtVolWWN,
 * the remote array ID, numeric copy-type and priority codes and an auto-resync flag.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Creates new Remote Volume Mirror")
public class RemoteVolumeMirrorCreateRequest {

	@ApiModelProperty(value = "Remote Volume Mirror source volume ID.", required = true)
	public String srcVolID;
	
	@ApiModelProperty(value = "", required = true)
	public String tgtVolWWN;
	
	@ApiModelProperty(value = "", required = true)
	public String remoteArrayId; 
	
	/**
	 * copyType, priority and autoResync are primitives, so if they are left out they arrive as 0
	 * or false rather than null.
	 */
	@ApiModelProperty(value = "", required = true)
	public int copyType;
	
	@ApiModelProperty(value = "", required = true)
	public int priority;

	@ApiModelProperty(value = "", required = true)
	public boolean autoResync;
}
