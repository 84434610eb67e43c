/*
 * Exposes one storage device's hosts as a REST sub-resource, bound to the device at construction.
 * Reads come from the host array in the device's object graph, and a single host is found by
 * scanning that list for a matching host ref. Create, update, move and delete go through the
 * device's host management service; each checks that the host or group exists before acting, then
 * reads the host back from the graph. getHostService turns a missing service into serviceNotFound.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.HostManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.HostCreateRequest;
import com.ni.eseries.aa.restapi.beans.HostMoveRequest;
import com.ni.eseries.aa.restapi.beans.HostUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.HostEx;
import devmgr.api.model.HostGroup;
import devmgr.api.symbol.Host;
import devmgr.api.symbol.ObjectBundle;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.JAXBException;

@Api("")
public class HostImpl extends ArrayDataHandlers {

    private StorageDevice device;

    public HostImpl(String arrayIdOrWwn) {
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }

    public List<HostEx> getData() {
        ObjectBundle graph = device.getGraph();
        // The graph's host array is cast to HostEx[] and wrapped in a fixed-size list view.
        HostEx[] ret = (HostEx[])graph.getStoragePoolBundle().getHost();
        return Arrays.asList(ret);
    }

    /**
     * Linear scan that returns the first host whose host ref equals the id, or null if none does;
     * each call reads the graph afresh, so a read after a change sees the graph's state at that
     * moment.
     */
    public HostEx getData(String id) {
        HostEx ret = null;
        List<HostEx> data = getData();
        for(HostEx x: data) {
            if(x.getHostRef().equals(id)) {
                ret = x;
                break;
            }
        }
        return ret;
    }

    @GET
    @ApiOperation(value = "Get all Hosts",
            response = HostEx.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getHosts() throws IOException, JAXBException {
        List<HostEx> hosts = getData();
        return mkResponseAsStream(hosts).build();
    }

    @GET
    @ApiOperation(value = "Get a Host",
            response = HostEx.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public Response getHost(@PathParam("id") String id) throws IOException, JAXBException, SanModelException {
        HostEx host = getData(id);
        if(host == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        return mkResponseAsStream(host).build();
    }

    @POST
    @ApiOperation(value = "Create a new Host",
            response = Host.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 422, message = "Invalid HostGroup reference")
    })
    public Response createHost(@Context UriInfo uriInfo, HostCreateRequest req) throws Exception {
        validateParameter(req);
        HostManagementService hostService = getHostService();
        // The group is checked before the host is created, so a bad group reference fails with
        // invalidReference (422) and creates nothing.
        if(req.groupId != null) {
            HostGroup group = hostService.getHostGroup(req.groupId);
            if(group == null) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, "HostGroup", req.groupId);
            }
        }

        // The whole request goes to the service, which returns the new host's id used for the move
        // and the read back.
        String id = hostService.addHost(req);

        if(req.groupId != null) {
            // A host is placed in its group only by this second call, after it has been created.
            hostService.moveHost(req.groupId, id);
        }
        HostEx host = getData(id);
        if(host == null) {
            // If the new host is missing from the graph after creation, the error names the
            // requested host name.
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null, req.name);
        }

        return mkResponseAsStream(host, uriInfo, host.getId()).build();
    }

    @DELETE
    @ApiOperation(value = "Delete a Host",
            response = HostEx.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public Response deleteHost(@PathParam("id") String id) throws Exception {
        HostManagementService hostService = getHostService();
        // Checking existence first turns an unknown id into 404 before the service is asked to
        // delete.
        if(getData(id) == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        hostService.deleteHost(id);
        return Response.noContent().build();
    }

    private HostManagementService getHostService() throws SanModelException {
        HostManagementService hostService = device.getHostService();
        if(hostService == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }

        return hostService;
    }

    @POST
    @ApiOperation(value = "Update the parameters of a Host",
            response = HostEx.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public Response updateHost(@PathParam("id") String id, HostUpdateRequest in) throws Exception {
        validateParameter(in);
        HostManagementService hostService = getHostService();
        // The existence check before the update gives 404; a miss after the update is reported as
        // updatedObjectNotFound.
        if(getData(id) == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        hostService.updateHost(id, in);

        HostEx host = getData(id);
        if(host == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null);
        }
        return mkResponseAsStream(host).build();
    }

    @POST
    @ApiOperation(value = "Move a Host under a different HostGroup",
            response = HostEx.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{hostId}/move")
    public Response moveHost(@PathParam("hostId") String id, HostMoveRequest req) throws Exception {
        validateParameter(req);
        HostManagementService hostService = getHostService();
        HostEx host = getData(id);
        if(host == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        // A null groupId skips this check and is passed to moveHost unchanged.
        if(req.groupId != null) {
            HostGroup hostGroup = hostService.getHostGroup(req.groupId);
            if(hostGroup == null) {
                throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, HostGroup.class.getSimpleName(), req.groupId);
            }
        }

        // Uses the id of the host found above, which matched the path id by host ref.
        hostService.moveHost(req.groupId, host.getId());

        HostEx ret = getData(id);
        if(ret == null) {
            // The error carries the host's name as it was before the move.
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null, host.getName());
        }
        return mkResponseAsStream(ret).build();
    }
}
