/*
 * Exposes the controllers of one array, read from the device's object graph, as a list endpoint
 * and as a lookup by controller reference.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ObjectBundle;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api(value = "")
public class ControllerImpl extends ArrayDataHandlers {

    private StorageDevice device;
    public ControllerImpl(String arrayIdOrWwn) {
        // Resolves the array once per resource instance; both endpoints read this device's graph.
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }

    @GET
    @ApiOperation(value = "Get the list of controllers", response = Controller.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
	public Response getControllers() throws Exception {
        List<Controller> ret = getData();
        return mkResponseAsStream(ret).build();
	}



	/**
	 * Arrays.asList gives a fixed-size view backed by the graph's array, so callers must not add
	 * or remove elements.
	 */
	public List<Controller> getData() {
        ObjectBundle graph = device.getGraph();
        Controller[] controllers = graph.getController();
        List<Controller> ret = Arrays.asList(controllers);
        return ret;
    }



    @GET
    @ApiOperation(value = "Get a controller",
                  response = Controller.class)
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{controllerId}")
    public Controller getController(@PathParam("controllerId") String id) throws SanModelException {
        // Linear scan that keeps the first controller whose controllerRef equals the path id; an
        // unknown id leaves ret null and ends in the objectNotFound error.
        Controller ret = null;
        List<Controller> data = getData();
        for(Controller x : data){
            if (x.getControllerRef().equals(id)){
                ret = x;
                break;
            }
        }
        if (ret == null)
            throw  SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        return ret;
    }
}
