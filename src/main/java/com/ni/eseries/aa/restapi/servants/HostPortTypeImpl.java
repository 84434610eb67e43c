/*
 * Serves reads and one update of a storage device's host port types over REST, and the class is
 * marked deprecated. The constructor resolves the device once from the id or WWN it is given, and
 * every handler then goes through that device's host management service. The list and single-item
 * endpoints both read through getData. The POST sets the default type, then reads the list again
 * to return the entry with that index.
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

/**
* @deprecated see /host-types
*
*/
@Api("")
@Deprecated
public class HostPortTypeImpl extends ArrayDataHandlers {

	/**
	 * Set once in the constructor and shared by every handler of this instance.
	 */
	private StorageDevice device;

	public HostPortTypeImpl(String arrayIdOrWwn) {
		device = getDeviceOrThrowException(arrayIdOrWwn);
	}

    @GET
    @ApiOperation(value = "Get all HostTypes", 
       response = HostType.class, 
       responseContainer = "List",
       notes = "DEPRECATED: See /host-types")
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    public Response getHostTypes()   throws IOException, JAXBException {
		// The list is returned as the host service supplies it, with no filtering or sorting here.
		List<HostType> hostTypes = getData();
		return mkResponseAsStream(hostTypes).build();
	}
	
    @GET
    @ApiOperation(value = "Get a HostType", 
       response = HostType.class,
       notes = "DEPRECATED: See /host-types")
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
	 * Linear scan that compares the requested text with the decimal form of each index, so index 3
	 * matches "3" but not "03" or " 3". If nothing matches, the result is null and no error is
	 * raised.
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
       response = HostType.class,
       notes = "DEPRECATED: See /host-types")
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline"),
    		@ApiResponse(code = 422, message = "Invalid HostType")
    	})
   	public Response setDefaultHostType(SingleNumberValue in) throws Exception {
		validateParameter(in);
		//to do: validate that the index exist
		HostManagementService hostService = device.getHostService();
		// Reports serviceNotFound through SanModelException before the host service is used to
		// change anything.
		if (hostService == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		hostService.setDefaultHostPortType(in.value);
		// Looks the new default up again by the same number through the string lookup above, so
		// the body holds whichever listed type has that index, or null if there is none.
		HostType type = getData(String.valueOf(in.value));
		return mkResponseAsStream(type).build();
	}
	
}
