/*
 * Lists a storage device's host type values, or returns one of them by index, using the device's
 * host management service. Each request reads the values from that service again, and the
 * single-item handler filters them in a linear scan.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.HostTypeValues;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@SuppressWarnings("restriction")
public class HostTypeValuesImpl extends ArrayDataHandlers {
	
	private StorageDevice device;

	public HostTypeValuesImpl(String arrayIdOrWwn) {
		device = getDeviceOrThrowException(arrayIdOrWwn, false);  // offline is acceptable
	}

    @GET
    @ApiOperation(value = "Get the list of HostTypes", 
       response = HostTypeValues.class, 
       responseContainer = "List",
       nickname = "getHostTypeValues")
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    public Response getData() { 
    	// Returned in the order the host service supplies them.
    	List<HostTypeValues> values = device.getHostService().getHostTypeValues();
        return mkResponseAsStream(values).build();
    }
    
    @GET
    @ApiOperation(value = "Get the list of HostTypes", 
       response = HostTypeValues.class, 
       nickname = "getHostTypeValues")
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    @Path("{index}")
    public Response getData(@PathParam("index") Integer id) throws SanModelException { 
    	// Unlike the host type lookups, a missing index is an error here. The numeric path value
    	// is compared with each entry's index, and the first equal one is returned.
    	HostTypeValues ret = null;
    	List<HostTypeValues> values = device.getHostService().getHostTypeValues();
		for (HostTypeValues x : values) {
			if (x.getIndex() == id.intValue()) {
				ret = x;
				break;
			}
		}
		// No match for the index raises objectNotFound through SanModelException, so the handler
		// never builds a response around a null value.
		if (ret == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}
		return mkResponseAsStream(ret).build();
    }
    
}
