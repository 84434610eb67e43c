/*
 * Carries the new host or host group, and an optional LUN, for moving an existing volume mapping.
 * Unlike the other request beans here, it keeps its fields private behind getters and setters and
 * has no XmlRootElement annotation.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;

@ApiModel(value="Move a volume mapping from a Host/Group to another Host/Group")
public class VolumeMappingMoveRequest {
	
	@ApiModelProperty(value="The host group or a host for the volume mapping.  If left null, the default host group will be used", required=false)
	@XmlElement(required=false)
	private String targetId;
	
	@ApiModelProperty(value="The LUN for the volume mapping.", required=false)
	@XmlElement(required=false)
	private Integer lun;
	
	public VolumeMappingMoveRequest() {
	}
	
	/**
	 * Either argument may be null; per the model text, a null targetId selects the default host
	 * group.
	 */
	public VolumeMappingMoveRequest(String targetId, Integer lun) {
		this.targetId = targetId;
		this.lun = lun;
	}
	
	public String getTargetId() {
		return targetId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public Integer getLun() {
		return lun;
	}
	public void setLun(Integer lun) {
		this.lun = lun;
	}
}
