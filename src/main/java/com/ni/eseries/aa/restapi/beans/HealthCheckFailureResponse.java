package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The error reply of a firmware upgrade that failed (typically its health check): the error, the
 * request id of the upgrade and its status at the time of the failure.
 */
@XmlRootElement
@ApiModel(value = "Describes a failed controller firmware upgrade")
public class HealthCheckFailureResponse extends CallResponse implements AsyncResponse {

	/**
	 * Kept private behind the AsyncResponse getter and setter, while result is a public field.
	 */
	@ApiModelProperty(required=true, value = "A unique identifier for the upgrade request")
	private long requestId;

	/**
	 * Null until assigned.
	 */
	@ApiModelProperty(required=true, value = "The status of the upgrade")
	public CfwUpgradeResponse result;

	@Override
	public long getRequestId() {
		return requestId;
	}

	@Override
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
}
