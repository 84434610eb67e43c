/*
 * Exposes one storage device's host groups as a REST sub-resource, bound to the device at
 * construction. Listing reads the cluster array straight from the device's object graph. Single
 * lookups, creation, moves, renames and deletion go through the device's host management service,
 * reached via getHostService, which turns a missing service into serviceNotFound. Create and
 * update read the group back through the service after changing it, so the reply shows the state
 * after the change.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.HostManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.HostGroupCreateRequest;
import com.ni.eseries.aa.restapi.beans.HostGroupUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.HostGroup;
import devmgr.api.symbol.Host;
import devmgr.api.symbol.ObjectBundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Api("")
public class HostGroupImpl extends ArrayDataHandlers {

    private StorageDevice device;

    public HostGroupImpl(String arrayIdOrWwn) {
        // Resolves the id or WWN at once, so a missing device fails the request before any handler
        // runs.
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }

    public List<HostGroup> getData() {
        ObjectBundle graph = device.getGraph();
        // The graph's cluster array is cast to HostGroup[]; Arrays.asList gives a fixed-size view
        // backed by that array, so the list cannot grow or shrink.
        HostGroup[] ret = (HostGroup[])graph.getStoragePoolBundle().getCluster();
        return Arrays.asList(ret);
    }

    public HostGroup getData(String id) throws SanModelException {
        HostManagementService service = getHostService();
        // May return null for an unknown id; callers turn that into their own error.
        return service.getHostGroup(id);
    }

    @GET
    @ApiOperation(value = "Get all HostGroups",
                  response = HostGroup.class,
                  responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getHostGroups() throws Exception {
        List<HostGroup> groups = getData();
        return mkResponseAsStream(groups).build();
    }

    @GET
    @ApiOperation(value = "Get a HostGroup",
            response = HostGroup.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public Response getHostGroup(@PathParam("id") String id) throws Exception {
        HostGroup group = getData(id);
        if(group == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return mkResponseAsStream(group).build();
    }

    @POST
    @ApiOperation(value = "Create a HostGroup",
            response = HostGroup.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response createHostGroup(HostGroupCreateRequest in, @Context UriInfo uriInfo) throws Exception {
        validateParameter(in);
        HostManagementService service = getHostService();
        // The group is created first and hosts are then moved in one at a time, so a failing move
        // leaves the group in place with only the earlier hosts moved.
        String id = service.addHostGroup(in.name);
        if(in.hosts != null) {
            for(String hostId : in.hosts) {
                service.moveHost(id, hostId);
            }
        }

        HostGroup group = getData(id);
        // Reading the new group back confirms that the create took effect before it is returned.
        if(group == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        }

        return mkResponseAsStream(group, uriInfo, id).build();
    }

    @DELETE
    @ApiOperation(value = "Delete a HostGroup",
            response = HostGroup.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public void deleteHostGroup(@PathParam("id") String id) throws Exception {
        HostManagementService service = getHostService();
        service.deleteHostGroup(id);
    }

    @POST
    @ApiOperation(value = "Update a HostGroup",
            response = HostGroup.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public HostGroup updateHostGroup(@PathParam("id") String id, HostGroupUpdateRequest request) throws Exception {
        validateParameter(request);
        HostManagementService service = getHostService();
        if(request.hosts != null) {
            // Current members are found by matching each host's cluster ref to this group's id.
            Set<String> hosts = new HashSet<>();
            for(Host h : device.getGraph().getStoragePoolBundle().getHost()) {
                if(h.getClusterRef().equals(id)) {
                    hosts.add(h.getHostRef());
                }
            }

            // Only hosts that are not yet members get moved, and members left out of the list stay
            // in the group; with members h1 and h2 and a request of [h2, h3], only h3 moves and h1
            // remains.
            for(String hostId : request.hosts) {
                if(!hosts.contains(hostId)) {
                    service.moveHost(id, hostId);
                }
            }
        }

        // A null or empty name leaves the name unchanged.
        if(request.name != null && request.name.length() > 0) {
            service.renameHostGroup(id, request.name);
        }

        // Returns the bean itself rather than a Response, and it may be null if the service no
        // longer finds the group.
        return getData(id);
    }

    private HostManagementService getHostService() throws SanModelException {
        HostManagementService hostService = device.getHostService();
        if(hostService == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }

        return hostService;
    }

}
