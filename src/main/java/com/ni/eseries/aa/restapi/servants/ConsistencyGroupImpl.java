/*
 * Serves REST endpoints for the consistency groups on one storage device: list all groups, fetch
 * one, create, update, delete, list member volumes across every group, and list snapshot views.
 * The constructor resolves the device once, and each handler then reaches the copy-management
 * service through it. Single-group lookups scan the full group list from getData() and match on
 * the group reference. Create and update therefore finish by reading the group back through that
 * same lookup, so the response shows the group as the device now reports it.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.ConsistencyGroupCreateRequest;
import com.ni.eseries.aa.restapi.beans.ConsistencyGroupUpdateRequest;
import com.ni.eseries.aa.restapi.beans.PITCGMember;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.PITConsistencyGroup;
import devmgr.api.symbol.PITConsistencyGroupView;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Api(value = "")
public class ConsistencyGroupImpl extends ArrayDataHandlers {

    /**
     * Resolved once in the constructor and shared by every handler on this instance.
     */
    private StorageDevice device;

    public ConsistencyGroupImpl(String arrayIdOrWWN) {
        // The inherited lookup accepts either an array id or a WWN, so an unknown array fails at
        // construction, before any handler runs.
        this.device = getDeviceOrThrowException(arrayIdOrWWN);
    }

    /**
     * Turns a missing copy service into a serviceNotFound error, so that handlers which call
     * through here get an error rather than a null service.
     */
    private CopyManagementService getService(StorageDevice device) throws SanModelException {
        CopyManagementService service = device.getCopyService();
        if (null == service) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        return service;
    }

    @ApiOperation(
            value = "Get all consistency groups",
            response = PITConsistencyGroup.class,
            responseContainer = "List",
            nickname = "getConsistencyGroups"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @GET
    @Produces("application/json")
    public Response getConsistencyGroups() throws Exception {
        // The inherited mkResponseAsStream builds the response from the list as it is, so an empty
        // list is returned as an empty collection rather than an error.
        List<PITConsistencyGroup> groups = getData();
        return mkResponseAsStream(groups).build();
    }

    /**
     * Asks the service for the group list on every call, with no caching, so each lookup reflects
     * the device at that moment.
     */
    public List<PITConsistencyGroup> getData() throws SanModelException {
        CopyManagementService service = getService(device);
        List<PITConsistencyGroup> groups = service.getConsistencyGroups();
        return groups;
    }

    @ApiOperation(
            value = "Get consistency group",
            response = PITConsistencyGroup.class,
            nickname = "getConsistencyGroup"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @GET
    @Produces("application/json")
    @Path("{id}")
    public PITConsistencyGroup getData(
            @PathParam(value = "id") String id) throws Exception {

        // Linear scan comparing each group's reference with the path id using exact String
        // equality. For example, an id of "A1" matches only a group whose getCgRef() is exactly
        // "A1".
        for (PITConsistencyGroup cg : getData()) {
            if (cg.getCgRef().equals(id)) {
                return cg;
            }
        }
        // Unlike the member and snapshot classes' getConsistencyGroup, a miss here throws
        // objectNotFound instead of returning null.
        throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
    }

    @ApiOperation(
            value = "Create consistency group",
            response = PITConsistencyGroup.class,
            nickname = "createConsistencyGroup"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    public PITConsistencyGroup addObject(ConsistencyGroupCreateRequest in) throws Exception {
        // Validation runs before the service is touched, so a rejected body creates nothing.
        validateParameter(in);
        CopyManagementService service = getService(device);
        String id = service.createConsistencyGroup(in);
        // The service returns only the new group's reference, so the full group is read back. If
        // it is not yet in the list, the caller gets objectNotFound even though the create call
        // succeeded.
        return getData(id);
    }

    @ApiOperation(
            value = "Delete consistency group",
            nickname = "deleteConsistencyGroup"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @DELETE
    @Produces("application/json")
    @Path("{id}")
    public void deleteObject(@PathParam(value = "id") String id) throws Exception {
        // Passes the id straight to the service. No existence check is made here first, so how an
        // unknown id is handled depends on the service.
        getService(device).deleteConsistencyGroup(id);
    }

    @ApiOperation(
            value = "Update consistency group",
            response = PITConsistencyGroup.class,
            nickname = "updateConsistencyGroup"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    @Path("{id}")
    public PITConsistencyGroup updateObject(@PathParam(value = "id") String id, ConsistencyGroupUpdateRequest in) throws Exception {
        // Same order as create: validate, then apply, then read back.
        validateParameter(in);
        getService(device).updateConsistencyGroup(id, in);

        // Returns the group as re-read after the update, not the request body.
        return getData(id);
    }
    
    /**
     * Get consistency group member volumes.
     *
     * @return a list of PITCGMember objects
     * @throws Exception If devices are not configured properly or online
     */
    @ApiOperation(
            value = "Get a list of all consistency group members",
            response = PITCGMember.class,
            responseContainer = "List",
            nickname = "getAllConsistencyGroupMembers"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @GET
    @Path("member-volumes")
    public Response getConsistencyGroupMembers()
            throws Exception {

        // Repeats getService's null check inline. The service call takes no group id, so members
        // of every group on the device are returned.
        CopyManagementService service = device.getCopyService();
        if (null == service) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        List<PITCGMember> members = service.getConsistencyGroupMembers();

        return mkResponseAsStream(members).build();
    }

    /**
     * Get all consistency group snapshot views.
     *
     * @return list of PITConsistencyGroupView objects
     * @throws Exception Thrown if storage device is not available/online
     */
    @ApiOperation(
            value = "Get a list of all consistency group snapshot views",
            response = PITConsistencyGroupView.class,
            responseContainer = "List",
            nickname = "getAllConsistencyGroupSnapshotViews"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @GET
    @Path("views")
    public Response getConsistencyGroupSnapshotViews() throws Exception {
        // Views come from the device's object graph, not from the copy service, so this handler
        // does not check for a copy service.
        PITConsistencyGroupView[] cgViews =
                device.getGraph().getHighLevelVolBundle().getPitConsistencyGroupView();

        // Arrays.asList wraps the array in a fixed-size list for serialization.
        return mkResponseAsStream(Arrays.asList(cgViews)).build();
    }

}
