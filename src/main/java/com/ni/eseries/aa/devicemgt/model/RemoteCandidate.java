/*
 * Describes one storage system offered as a mirror partner: its identity, the port type a mirror
 * would use and its fibre channel mirroring state as a raw int. The three-argument constructor
 * sets only the identity, so type stays null and fcMirroringState stays 0 until their setters are
 * called.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A managed storage system that can be the partner of an async mirror group, with the protocol
 * the mirror would use.
 */
@XmlRootElement
@ApiModel("")
public class RemoteCandidate implements Serializable {

	@ApiModelProperty(value="The id of the storage system", required=true)
	private String id;

	@ApiModelProperty(value="The world wide name of the storage system", required=true)
	private String wwn;

	@ApiModelProperty(value="The name of the storage system", required=true)
	private String name;

	@ApiModelProperty(value="The protocol used for mirroring", required=true)
	private ArvmPortType type;

	/**
	 * A plain int, not an enum, and no value is checked here.
	 */
	@ApiModelProperty(value="The state of fibre channel mirroring on the storage system", required=true)
	private int fcMirroringState;

	/**
	 * The empty constructor lets XML binding create the object and then fill it through the
	 * setters.
	 */
	public RemoteCandidate() {
	}

	public RemoteCandidate(String id, String wwn, String name) {
		this.id = id;
		this.wwn = wwn;
		this.name = name;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWwn() {
		return wwn;
	}
	public void setWwn(String wwn) {
		this.wwn = wwn;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArvmPortType getType() {
		return type;
	}
	public void setType(ArvmPortType type) {
		this.type = type;
	}
	public int getFcMirroringState() {
		return fcMirroringState;
	}
	public void setFcMirroringState(int fcMirroringState) {
		this.fcMirroringState = fcMirroringState;
	}
}
