/*
 * Response pairing a storage pool ID with the number of drives that can be removed from that pool.
 * Both values are private fields with public getters and setters. removableDriveCount is a boxed
 * Integer, so it reads as null rather than 0 until it is set.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("")
public class RemovableDriveResponse {

	public RemovableDriveResponse() {}
	public Integer getRemovableDriveCount() {
		return removableDriveCount;
	}
	public void setRemovableDriveCount(Integer removableDriveCount) {
		this.removableDriveCount = removableDriveCount;
	}
	public String getPoolId() {
		return poolId;
	}
	public void setPoolId(String poolId) {
		this.poolId = poolId;
	}
	
	
	@ApiModelProperty(value="The id of the StoragePool.", required=true)
	private String poolId;
	
	@ApiModelProperty(value="Maximum number of drives that can be removed from the StoragePool in order to shrink " +
			"     its capacity and disk usage.", required=true)
	private Integer removableDriveCount;
}//end of RemovableDriveResponse
