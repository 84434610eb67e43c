/*
 * Request body naming the snapshot group that gets a new snapshot image. toString renders the id
 * in quotes: a groupId of g1 gives SnapshotCreateRequest{groupId='g1'}.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value="Creates a Snapshot (PiT) within the specified Snapshot Group (PiT Group).")
public class SnapshotCreateRequest {
	
	@ApiModelProperty(required=true, value="The identifier of the snapshot group for the new snapshot image.")
	public String groupId;

	@Override
	public String toString() {
		return "SnapshotCreateRequest{" +
				"groupId='" + groupId + '\'' +
				'}';
	}
	
	/**
	 * The no-argument constructor lets the framework create an instance, which leaves groupId null
	 * until it is set.
	 */
	public SnapshotCreateRequest(){}
	public SnapshotCreateRequest(String groupId){
		this.groupId = groupId;
	}
}
