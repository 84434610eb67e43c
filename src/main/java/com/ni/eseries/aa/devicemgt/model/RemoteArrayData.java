/*
 * Plain serializable bean describing a remote array by id, WWN, remote node WWN and a
 * configuration generation number, with an implicit no-argument constructor that JAXB can use.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("")
public class RemoteArrayData implements Serializable{

	@ApiModelProperty(value="", required=true)
	private long cfgGen;

	@ApiModelProperty(value="", required=true)
	private String wwn;

	@ApiModelProperty(value="", required=true)
	private String id;

	@ApiModelProperty(value="", required=true)
	private String remoteNodeWwn;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public long getCfgGen() {
		return cfgGen;
	}
	public void setCfgGen(long cfgGen) {
		this.cfgGen = cfgGen;
	}
	public String getWwn() {
		return wwn;
	}
	public void setWwn(String wwn) {
		this.wwn = wwn;
	}
	public String getRemoteNodeWwn() {
		return remoteNodeWwn;
	}
	/**
	 * The parameter is named wwn but it writes remoteNodeWwn and leaves the wwn field unchanged.
	 */
	public void setRemoteNodeWwn(String wwn) {
		this.remoteNodeWwn = wwn;
	}
}
