/*
 * Sub-resource that lists the storage systems usable for asynchronous mirroring with one array.
 * The constructor resolves that array, rejecting a missing device with 404 or an offline one with
 * 424. getData then asks the device's ARVM service for either all mirroring-capable arrays or only
 * the compatible candidates, and streams the list back as JSON.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.ArvmManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.RemoteCandidate;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Api(value = "")
public class ArvmArraysImpl extends ArrayDataHandlers {

	/**
	 * Resolved once at construction, so a missing or offline array fails before any handler method
	 * runs.
	 */
	private StorageDevice device;
	public ArvmArraysImpl(String arrayIdOrWwn){
		device = getDeviceOrThrowException(arrayIdOrWwn);
	}	

	@ApiOperation(value = "Get a list of storage-systems that support Asynchronous Mirroring", 
			response = RemoteCandidate.class,
			responseContainer = "List")
	@ApiResponses(value = { 
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")})
	@GET
	public Response getData(
			@ApiParam(defaultValue = "false", value = "Only return storage-systems supporting async mirroring that compatible with the target storage-system.")
			@QueryParam("compatibleOnly") boolean compatibleOnly) throws Exception {
		ArvmManagementService service = device.getArvmService();
		// A device without an ARVM service ends the request with a serviceNotFound model exception
		// instead of reaching the list calls below.
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		List<RemoteCandidate> ret;
		
		// A primitive boolean query parameter defaults to false when absent, so a plain GET
		// returns the full list rather than only compatible candidates.
		if (compatibleOnly) {
			ret = service.getArvmArrayCandidates();
		}
		else {
			ret = service.getArvmArrays();
		}

		return mkResponseAsStream(ret).build();
	}
}
