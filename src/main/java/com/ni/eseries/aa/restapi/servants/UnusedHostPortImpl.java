/*
 * Returns, for one storage device, the host ports that the device's host management service
 * reports as unassociated, streamed back as the response. The device is resolved once in the
 * constructor, and the single GET handler asks it for its host service on each call.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.HostManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.UnassociatedHostPort;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.core.Response;

@Api("")
public class UnusedHostPortImpl extends ArrayDataHandlers {
    
    private StorageDevice device;
    
    public UnusedHostPortImpl(String arrayIdOrWwn) {
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }
    
    @GET
    @ApiOperation(value = "Get the list of unassociated HostPorts",
            response = UnassociatedHostPort.class,
            responseContainer = "List")
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getData() throws Exception {
        HostManagementService service = device.getHostService();
        // A device without a host service is reported as serviceNotFound before any port query is
        // made.
        if (service == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,
                    null);
        }
        // The list comes straight from the service; no filtering or sorting is done here.
        List<UnassociatedHostPort> ports = service.getUnlabledHostPorts();
        return mkResponseAsStream(ports).build();
    }
}
