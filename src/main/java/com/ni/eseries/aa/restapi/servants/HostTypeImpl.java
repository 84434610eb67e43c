/*
 * Serves a storage device's host port types over REST: the full list, one entry by index, and a
 * POST that changes the device default. The device is resolved once from the id or WWN given to
 * the constructor. All three handlers read through getData, which queries the device's host
 * management service on every call.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.HostManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.HostType;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.SingleNumberValue;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBException;

@Api("")
public class HostTypeImpl extends ArrayDataHandlers {

	private StorageDevice device;

	public HostTypeImpl(String arrayIdOrWwn) {
		device = getDeviceOrThrowException(arrayIdOrWwn);
	}

    @GET
    @ApiOperation(value = "Get all HostTypes", 
       response = HostType.class, 
       responseContainer = "List")
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    public Response getHostTypes()   throws IOException, JAXBException {
		// Fetched fresh from the device's host service on each request; nothing is cached between
		// calls.
		List<HostType> hostTypes = getData();
		return mkResponseAsStream(hostTypes).build();
	}
	
    @GET
    @ApiOperation(value = "Get a HostType", 
       response = HostType.class)
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
	@Path("{id}")
    public Response getHostPort(@PathParam("id") String id)   throws IOException, JAXBException {
		HostType ret = getData(id);
		return mkResponseAsStream(ret).build();
	}

	public List<HostType> getData() {
		List<HostType> hostTypes = device.getHostService().getHostPortTypes();

		return hostTypes;
	}
	/**
	 * Matches by turning each index into its decimal text, for example index 12 into "12", and
	 * comparing that with the path id. The first match wins, and the result is null when nothing
	 * matches.
	 */
	public HostType getData(String id) {
		HostType ret = null;
		List<HostType> data = getData();
		for (HostType x : data) {
			if (("" + x.getIndex()).equals(id)) {
				ret = x;
				break;
			}
		}
		return ret;
	}
	
    @POST
    @ApiOperation(value = "Set default HostType", 
       response = HostType.class)
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline"),
    		@ApiResponse(code = 422, message = "Invalid HostType")
    	})
   	public Response setDefaultHostType(SingleNumberValue in) throws Exception {
		validateParameter(in);
		//to do: validate that the index exist
		HostManagementService hostService = device.getHostService();
		// The service is checked before the write; if it is absent, a serviceNotFound error is
		// raised through SanModelException.
		if (hostService == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		hostService.setDefaultHostPortType(in.value);
		// The reply is built from a fresh read after the change, so it shows the entry as the
		// device now reports it.
		HostType type = getData(String.valueOf(in.value));
		return mkResponseAsStream(type).build();
	}
	
}
