/*
 * Exposes the members of one async mirror group on one storage device as a REST resource that
 * supports list, fetch one, add and remove. The constructor resolves the device and confirms the
 * group exists by scanning the device graph, then keeps only the group id. Every handler reaches
 * the device's ARVM service through getArvmService. A single-member fetch filters the group's
 * member list by member ref. Creation adds the member through the service, then reads it back
 * through that same list to build the response.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.ArvmManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupMemberCreateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.AmgMember;
import devmgr.api.symbol.AsyncMirrorGroup;
import devmgr.api.symbol.AsyncMirrorGroupMember;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api(value = "")
public class AsyncMirrorMemberImpl extends ArrayDataHandlers {

    private final StorageDevice device;
    private final String mirrorId;

    public AsyncMirrorMemberImpl(String arrayIdOrWwn, String mirrorId) throws SanModelException {
        // The device must be assigned first, because getAsyncMirrorGroup reads its object graph.
        device = getDeviceOrThrowException(arrayIdOrWwn);
        AsyncMirrorGroup group = getAsyncMirrorGroup(mirrorId);
        if (group == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, new Exception("Cannot find AMG match id: " + mirrorId));
        }
        this.mirrorId = mirrorId;
    }

    /**
     * Compares each group ref in the high-level volume bundle with id and takes the first match.
     * When nothing matches it throws objectNotFound instead of returning null, so callers only
     * ever receive a found group. A null id matches nothing, since equals(null) is false.
     */
    public AsyncMirrorGroup getAsyncMirrorGroup(String id) throws SanModelException {
        AsyncMirrorGroup target = null;
        for (AsyncMirrorGroup amg : device.getGraph().getHighLevelVolBundle().getAsyncMirrorGroup()) {
            if (amg.getGroupRef().equals(id)) {
                target = amg;
                break;
            }
        }
        if (target == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return target;
    }
    
    @GET
    @ApiOperation(value = "Retrieve the member volumes associated with an AMG", response = AmgMember.class, responseContainer = "List")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 404, message = "AMG was not found.")})
    public Response getListHandler() throws Exception {
        // Uses the group id stored at construction; getData looks the group up again through the
        // service, so a group removed since then produces objectNotFound.
        return mkResponseAsStream(getData(mirrorId)).build();
    }

    @GET
    @Path("{id}")
    @ApiOperation(value = "Retrieve a member volume associated with an AMG", response = AmgMember.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 404, message = "AMG was not found.")})
    public Response getDataHandler(@PathParam("id") String id) throws Exception {
        return mkResponseAsStream(getData(mirrorId, id)).build();
    }

    /**
     * This lookup goes through the ARVM service rather than the graph scan the constructor used. A
     * missing group throws objectNotFound, and the members are then requested by the group's own
     * ref.
     */
    public List<AmgMember> getData(String parentId) throws SanModelException {
        ArvmManagementService service = getArvmService();
        AsyncMirrorGroup amg = service.findById(parentId);
        if (amg == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return service.getAmgMembers(amg.getGroupRef());
    }

    /**
     * Returns null rather than throwing when no member ref equals id. A missing group still throws
     * through the list lookup.
     */
    public AsyncMirrorGroupMember getData(String parentId, String id) throws SanModelException {
        for (AsyncMirrorGroupMember m : getData(parentId)) {
            if (m.getMemberRef().equals(id)) {
                return m;
            }
        }
        return null;
    }
    
    @POST
    @ApiOperation(value = "Add a new member to an Async Mirror Group", response = AmgMember.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 404, message = "AMG was not found.")})
    public Response createdAsyncMirroredPair(AsyncMirrorGroupMemberCreateRequest req) throws Exception {
        validateParameter(req);
        ArvmManagementService service = getArvmService();
        AsyncMirrorGroupMember member = service.addAsyncMirrorGroupMember(mirrorId, req);
        // The new member is read back using the group id recorded on the returned member, so the
        // response comes from the service's member list and not from the creation result.
        return mkResponseAsStream(getData(member.getMirrorGroup(), member.getMemberRef())).build();
    }

    @Path("{id}")
    @DELETE
    @ApiOperation(value = "Remove a member from an Async Mirror Group")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 404, message = "AMG was not found.")})
    public void deleteObject(@PathParam("id") String id) throws Exception {
        ArvmManagementService service = getArvmService();
        // Only the member id reaches the service; the group id held by this resource is not
        // passed.
        service.removeAsyncMirrorGroupMember(id);
    }

    /**
     * Shared by all handlers. A device without an ARVM service raises serviceNotFound.
     */
    private ArvmManagementService getArvmService() throws SanModelException {
        ArvmManagementService service = device.getArvmService();
        if (service == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        return service;
    }
}
