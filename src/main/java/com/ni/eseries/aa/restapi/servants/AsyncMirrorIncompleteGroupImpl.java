/*
 * Serves the REST operations on async mirror relationships that are not yet complete for one
 * storage device: listing them all, listing those of one group, completing one and deleting one.
 * The constructor resolves the device once. Each handler reaches the device's
 * ArvmManagementService through getService, which reports serviceNotFound when the service is
 * missing. The listing handlers stream what the two getData methods return.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.ni.eseries.aa.devicemgt.ArvmManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupMemberCompletionRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.AmgIncompleteMember;
import devmgr.api.model.AmgMember;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api("")
public class AsyncMirrorIncompleteGroupImpl extends ArrayDataHandlers {
    /**
     * Assigned once in the constructor and read only through getService.
     */
    private StorageDevice device;

    /**
     * No explicit super() call here; Java invokes the parent's no-argument constructor before the
     * device lookup runs.
     */
    public AsyncMirrorIncompleteGroupImpl(String arrayIdOrWwn) {
        this.device = getDeviceOrThrowException(arrayIdOrWwn);
    }

    public List<AmgIncompleteMember> getData() throws SanModelException{
        return getService().getAmgIncompleteMembers();
    }

    /**
     * Keeps the incomplete members whose groupRef equals mirrorId; for refs X, Y, X and mirrorId
     * X, two members remain. The result is an immutable copy made by FluentIterable.toList.
     */
    public List<AmgIncompleteMember> getData(final String mirrorId) throws SanModelException {
        List<AmgIncompleteMember> allMembers = getData();

        List<AmgIncompleteMember> ret;

        // An empty service list is returned as it is, skipping the filter and the copy.
        if(allMembers.isEmpty()){
            ret = allMembers;
        } else {
            ret = FluentIterable.from(allMembers).filter(new Predicate<AmgIncompleteMember>() {
                @Override
                public boolean apply(AmgIncompleteMember amgIncompleteMember) {
                    boolean ret = false;
                    // Null entries are tested before getGroupRef is called, so they fail the
                    // filter instead of throwing.
                    if(amgIncompleteMember != null){
                        ret = amgIncompleteMember.getGroupRef().equals(mirrorId);
                    }
                    return ret;
                }
            }).toList();
        }

        return ret;
    }


    @GET
    @ApiOperation(value = "Get Async Mirror Group relationships that have not yet been completed",
            response = AmgIncompleteMember.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getAsyncMirrorGroups() throws Exception{
        // Streams every incomplete member on the device, unfiltered.
        return mkResponseAsStream(getData()).build();
    }

    @GET
    @ApiOperation(value = "Get Async Mirror Group relationships that have not yet been completed",
            response = AmgIncompleteMember.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("/{mirror-id}")
    public Response getAsyncMirrorGroups(@PathParam("mirror-id") String mirrorId) throws Exception{
        // A group with no incomplete members yields an empty list, not a not-found error.
        return mkResponseAsStream(getData(mirrorId)).build();
    }

    @POST
    @ApiOperation(value = "Complete an incomplete Async Mirror relationship", response = AmgMember.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 422, message = "Created AMG was not found."),
    })
    @Path("/{incompleteMirrorId}")
    public Response completeMember(@PathParam("incompleteMirrorId") String id,
                                   AsyncMirrorGroupMemberCompletionRequest req) throws Exception {
        // The completion request is validated before the service is contacted.
        validateParameter(req);

        ArvmManagementService service = getService();

        // The service completes the relationship, taking the request and the path id in that
        // order, and returns the resulting AmgMember, which is streamed back.
        AmgMember newMember = service.completeAsyncMirrorGroupMember(req, id);

        return mkResponseAsStream(newMember).build();
    }

    @DELETE
    @ApiOperation(value = "Remove an Async Mirror relationship that has not been completed")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found."),
    })
    @Path("/{incompleteMirrorId}")
    public void deleteObject(@PathParam("incompleteMirrorId") String id) throws Exception {

        // Deletes by the path id with no lookup first, so an unknown id is left to the service
        // call.
        getService().deleteIncompleteAsyncMirrorGroupMember(id);
    }

    /**
     * Same check as the group resource: it returns the device's ARVM service and reports
     * serviceNotFound when there is none.
     */
    private ArvmManagementService getService() throws SanModelException{
        ArvmManagementService service = device.getArvmService();

        if(null == service) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,null);

        return service;
    }
}
