package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.RemoteCommunicationCheckSample;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The outcome of a communication test between the two volumes of a remote mirror: the samples
 * taken, the test status and the timeout used.
 */
@XmlRootElement
@ApiModel("")
public class RemoteCommunicationData implements Serializable {

	/**
	 * The array is stored and returned as given, not copied; it is null until set.
	 */
	@ApiModelProperty(value="The samples of the test", required=true)
	private RemoteCommunicationCheckSample[] samples;

	/**
	 * The numeric value of the test status (RemoteCommunicationCheckStatus).
	 */
	@ApiModelProperty(value="The status of the test", required=true)
	private int status;

	@ApiModelProperty(value="The timeout of the test", required=true)
	private int timeout;

	public RemoteCommunicationCheckSample[] getSamples() {
		return samples;
	}
	public void setSamples(RemoteCommunicationCheckSample[] samples) {
		this.samples = samples;
	}
	public int getStatus() {
		return status;
	}
	/**
	 * Any int is stored; it is not checked against RemoteCommunicationCheckStatus here.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	public int getTimeout() {
		return timeout;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
