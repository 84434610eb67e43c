/*
 * Returns the storage device's object graph, resolved from the array id or WWN when the resource
 * is built, streamed as the body of a GET response.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.ObjectBundle;

import java.net.HttpURLConnection;

import javax.ws.rs.GET;
import javax.ws.rs.core.Response;

@Api(value = "")
public class ObjectGraphImpl extends ArrayDataHandlers {

    private StorageDevice device;

    public ObjectGraphImpl(String arrayIdOrWWN) {
        this.device = getDeviceOrThrowException(arrayIdOrWWN);
    }

    @GET
    @ApiOperation(value = "Get list of storage-system capabilities", response = ObjectBundle.class, nickname = "getObjectGraph")
    @ApiResponses(value = {@ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "StorageDevice not found"),@ApiResponse(code = 424, message = "StorageDevice offline")})
    public Response getData() throws Exception {
        // The graph is fetched from the device on each request.
        return mkResponseAsStream(this.device.getGraph(), Response.ok()).build();
    }
}
