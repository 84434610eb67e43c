/*
 * Tracks a support data collection as a response plus an optional error; a result counts as
 * successful exactly when no error is recorded, whatever the response holds.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.ni.eseries.aa.restapi.beans.SupportDataResponse;
import com.wordnik.swagger.annotations.ApiModel;

@ApiModel("Capture the results/progress of the support data collection")

public class SupportDataCollectionResult {
	
	private Throwable error;
	private SupportDataResponse response;
	
	/**
	 * Builds a new response from the source's response and wraps any source error as the cause of
	 * a new Throwable, so the copy's error is not the source's object.
	 */
	public SupportDataCollectionResult(SupportDataCollectionResult result) {
		response = new SupportDataResponse(result.getResponse());
		if(result.error != null)
			error = new Throwable(result.error);
	}
	
	public SupportDataCollectionResult() {
		
	}

	public SupportDataCollectionResult(long id)
	{
		this.response = new SupportDataResponse();
		this.response.setRequestId(id);
	}
	public SupportDataCollectionResult(Throwable error)
	{
		this.error = error;
	}
	
	public SupportDataResponse getResponse()
	{
		return this.response;
	}
	public void setResponse(SupportDataResponse response)
	{
		this.response = response;
	}
	
	public boolean isSuccessful()
	{
		return  error == null;
	}
	public Throwable getError() {
		return error;
	}
	public void setError(Throwable error) {
		this.error = error;
	}

}
