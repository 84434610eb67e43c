/*
 * Records one async mirror group connectivity test against a controller: the timeout, return code,
 * success flag, controller and mirror group refs, test type, and bandwidth and latency results.
 * Every field is set and read through its own accessor, and no setter changes any other field. So
 * successful and returnStatus must be set separately, and callers decide which result object
 * applies to the test type.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestType;
import devmgr.api.symbol.AsyncMirrorGroupLinkBandwidthTestResults;
import devmgr.api.symbol.AsyncMirrorGroupLinkLatencyTestResults;
import devmgr.api.symbol.ReturnCode;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "")
public class AsyncCommunicationData implements Serializable
{

	/**
	 * Pins the serialized form's version id, so the class stays compatible with instances
	 * serialized earlier only while the field layout also stays compatible.
	 */
	private static final long serialVersionUID = 2146406594905526342L;

	@ApiModelProperty(value = "", required = true)
	private int timeout;

	@ApiModelProperty(value = "", required = true)
	private ReturnCode returnStatus;

	@ApiModelProperty(value = "", required = true)
	private boolean successful;

	@ApiModelProperty(value = "", required = true)
	private String controllerRef;

	@ApiModelProperty(value = "", required = true)
	private String amgRef;

	/**
	 * The test type and the two result fields are package-private rather than private. Code in the
	 * same package can reach them without the accessors.
	 */
	@ApiModelProperty(value = "", required = true)
	AsyncMirrorGroupConnectivityTestType testType;

	@ApiModelProperty(value = "", required = true)
	AsyncMirrorGroupLinkBandwidthTestResults bwTestResult;

	@ApiModelProperty(value = "", required = true)
	AsyncMirrorGroupLinkLatencyTestResults latTestResult;

	public String getControllerRef()
	{
		return controllerRef;
	}

	public void setControllerRef(String controllerRef)
	{
		this.controllerRef = controllerRef;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	public int getTimeout()
	{
		return timeout;
	}

	/**
	 * The parameter name differs, but the value is stored unchanged as returnStatus, and
	 * isSuccessful is not touched.
	 */
	public void setReturnStatus(ReturnCode symbolReturnCode)
	{
		returnStatus = symbolReturnCode;
	}

	public boolean isSuccessful()
	{
		return successful;
	}

	public void setSuccessful(boolean successful)
	{
		this.successful = successful;
	}

	public ReturnCode getReturnStatus()
	{
		return returnStatus;
	}

	public String getAmgRef()
	{
		return amgRef;
	}

	public void setAmgRef(String amgRef)
	{
		this.amgRef = amgRef;
	}

	public AsyncMirrorGroupConnectivityTestType getTestType()
	{
		return testType;
	}

	public void setTestType(AsyncMirrorGroupConnectivityTestType testType)
	{
		this.testType = testType;
	}

	public AsyncMirrorGroupLinkBandwidthTestResults getBwTestResult()
	{
		return bwTestResult;
	}

	public void setBwTestResult(AsyncMirrorGroupLinkBandwidthTestResults bwTestResult)
	{
		this.bwTestResult = bwTestResult;
	}

	public AsyncMirrorGroupLinkLatencyTestResults getLatTestResult()
	{
		return latTestResult;
	}

	public void setLatTestResult(AsyncMirrorGroupLinkLatencyTestResults latTestResult)
	{
		this.latTestResult = latTestResult;
	}
}
