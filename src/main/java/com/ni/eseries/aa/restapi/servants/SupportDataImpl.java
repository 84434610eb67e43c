/*
 * JAX-RS contract for retrieving support data asynchronously: a POST starts a retrieval and a GET
 * on a request ID polls its status. Implementations supply the behaviour, while the annotations
 * fix the routes and the Swagger documentation.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.InitialAsyncResponse;
import com.ni.eseries.aa.restapi.beans.SupportDataRequest;
import com.ni.eseries.aa.restapi.beans.SupportDataResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api(value="")
public abstract interface SupportDataImpl {
	/**
	 * POST on the resource root is documented to answer 202 with an InitialAsyncResponse, so the
	 * caller gets an acknowledgement and must poll rather than receive the data.
	 */
	@POST
	@ApiOperation(value="Initiate a support data retrieval request", response=com.ni.eseries.aa.restapi.beans.InitialAsyncResponse.class)
	@ApiResponses({
		@ApiResponse(code=202, message="Request accepted"),
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline")
	})
	public abstract Response beginRetrieval(SupportDataRequest req) throws Exception;

	/**
	 * The requestId path segment is converted to a Long by JAX-RS before retrieveStatus runs.
	 */
	@GET
	@ApiOperation(value="Retrieve the status of a pending data retrieval request", response=com.ni.eseries.aa.restapi.beans.SupportDataResponse.class)
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline")
	})

	@Path("{requestId}")
	public abstract Response retrieveStatus(@PathParam("requestId") Long id) throws Throwable;
}
