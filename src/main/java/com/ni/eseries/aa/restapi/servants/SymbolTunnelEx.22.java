package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.AsyncMirrorGroupActionResult;
import devmgr.api.symbol.AsyncMirrorGroupAddSecondaryMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupCreationDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupDeletionDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupFaultIndicationClearDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupMemberFaultIndicationClearDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupMemberRefList;
import devmgr.api.symbol.AsyncMirrorGroupRefList;
import devmgr.api.symbol.AsyncMirrorGroupRemoveMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupResumeDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupSyncProgressListReturned;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilizationListReturned;
import devmgr.api.symbol.AsyncMirrorSyncStatisticsListReturned;
import devmgr.api.symbol.AsyncMirrorSyncStatisticsRequestDescriptor;
import devmgr.api.symbol.AsyncMirrorSyncStatisticsResetDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ScsiRemoteConnectionsReturned;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * REST endpoints of the symbol tunnel. Each endpoint selects the device
 * and forwards the request through the inherited tunnel methods.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

    /**
     * This procedure will reset (clear) synchronization time statistics for a list of mirror members.
     * @param req http servlet request
     * @param payload descriptor payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will reset (clear) synchronization time statistics for a list of mirror members.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetAsyncMirrorSyncStatistics")
    public Response handlePostForresetAsyncMirrorSyncStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorSyncStatisticsResetDescriptor payload
        )
        throws Exception
    {
         // The target device is not an argument to handlePost, so it has to be chosen here first.
         // If this call is dropped or moved below the next line, the request is forwarded using
         // whatever device was selected before.
         setDevice(arrayIdOrWwn);
         // The operation name is the same text as this method's @Path segment. If the path is
         // renamed, change this name too, or the URL and the forwarded procedure will no longer
         // match. The typed descriptor is passed on as received, and the controller choice and
         // error-format flag go through unchanged.
         return handlePost("resetAsyncMirrorSyncStatistics", controller, use422Error, req, payload);
    }

    /**
     * This procedure returns information on the connections established to a remote array for an existing AsyncMirrorGroup. This will return connection information for both controllers.
     * @param req http servlet request
     * @param payload request payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure returns information on the connections established to a remote array for an existing AsyncMirrorGroup. This will return connection information for both controllers.", response = ScsiRemoteConnectionsReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAsyncMirrorGroupRemoteConnections")
    public Response handlePostForgetAsyncMirrorGroupRemoteConnections(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     String payload
        )
        throws Exception
    {
         // The device is selected before forwarding because handlePost takes no device argument.
         setDevice(arrayIdOrWwn);
         // The payload is declared as a plain String, so it is forwarded as raw request text and
         // never bound to a descriptor type here. Checking its shape is left to the forwarded
         // call.
         return handlePost("getAsyncMirrorGroupRemoteConnections", controller, use422Error, req, payload);
    }

    /**
     * This procedure will return synchronization time statistics for a list of mirror members.
     * @param req http servlet request
     * @param payload descriptor payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will return synchronization time statistics for a list of mirror members.", response = AsyncMirrorSyncStatisticsListReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAsyncMirrorSyncStatistics")
    public Response handlePostForgetAsyncMirrorSyncStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorSyncStatisticsRequestDescriptor payload
        )
        throws Exception
    {
         // The device must be chosen before handlePost, since the forwarded call is given no
         // device of its own.
         setDevice(arrayIdOrWwn);
         // This returns statistics, but it is still a POST because the member list travels in the
         // request body as a descriptor.
         return handlePost("getAsyncMirrorSyncStatistics", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to enable Autosupport.
     * @param req http servlet request
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure is used to enable Autosupport.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("enableASUP")
    public Response handlePostForenableASUP(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req
        )
        throws Exception
    {
         // The device is selected first because handlePost has no device parameter.
         setDevice(arrayIdOrWwn);
         // This endpoint takes no body, so the overload without a payload is used. The method
         // still declares JSON under @Consumes.
         return handlePost("enableASUP", controller, use422Error, req);
    }

    /**
     * This procedure is used to disable Autosupport.
     * @param req http servlet request
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure is used to disable Autosupport.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("disableASUP")
    public Response handlePostFordisableASUP(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req
        )
        throws Exception
    {
         // As with the other endpoints, the device is selected before the call that depends on it.
         setDevice(arrayIdOrWwn);
         // No payload is declared here, so nothing from the request body is forwarded.
         return handlePost("disableASUP", controller, use422Error, req);
    }

    /**
     * This procedure attempts to revive the given disk pool.
     * @param req http servlet request
     * @param payload request payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure attempts to revive the given disk pool.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("forceDiskPoolToOptimal")
    public Response handlePostForforceDiskPoolToOptimal(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     String payload
        )
        throws Exception
    {
         // The device is chosen first because handlePost relies on the selection made here.
         setDevice(arrayIdOrWwn);
         // The disk pool reference arrives as an untyped String and is forwarded without parsing.
         return handlePost("forceDiskPoolToOptimal", controller, use422Error, req, payload);
    }

    /**
     * This procedure converts the specified disk pool to a secure volume group.
     * @param req http servlet request
     * @param payload request payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure converts the specified disk pool to a secure volume group.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("secureDiskPool")
    public Response handlePostForsecureDiskPool(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     String payload
        )
        throws Exception
    {
         // Selecting the device has to come before forwarding, because the device is not passed to
         // handlePost.
         setDevice(arrayIdOrWwn);
         // The raw String payload is forwarded unchanged, the same way as in
         // forceDiskPoolToOptimal.
         return handlePost("secureDiskPool", controller, use422Error, req, payload);
    }

    /**
     * Resume an Async Mirror Group.
     * @param req http servlet request
     * @param payload descriptor payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "Resume an Async Mirror Group.", response = AsyncMirrorGroupActionResult.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resumeAsyncMirrorGroup")
    public Response handlePostForresumeAsyncMirrorGroup(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                        AsyncMirrorGroupResumeDescriptor payload
        )
        throws Exception
    {
         // The device is selected before the resume request is forwarded.
         setDevice(arrayIdOrWwn);
         // The documented response type differs from most endpoints here. It is
         // AsyncMirrorGroupActionResult rather than ReturnCode, so the forwarded call's result
         // shape differs as well.
         return handlePost("resumeAsyncMirrorGroup", controller, use422Error, req, payload);
    }

    /**
     * This procedure will remove a member from an Async Mirror Group.
     * @param req http servlet request
     * @param payload descriptor payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will remove a member from an Async Mirror Group.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("removeAsyncMirrorGroupMember")
    public Response handlePostForremoveAsyncMirrorGroupMember(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupRemoveMemberDescriptor payload
        )
        throws Exception
    {
         // The device is selected before forwarding, since handlePost receives no device.
         setDevice(arrayIdOrWwn);
         // The remove-member descriptor is forwarded as the body of the request.
         return handlePost("removeAsyncMirrorGroupMember", controller, use422Error, req, payload);
    }

    /**
     * This procedure will enable mirroring over Fibre Channel (setup dedicated channel).
     * @param req http servlet request
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will enable mirroring over Fibre Channel (setup dedicated channel).", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("activateFibreChannelCheckPointBasedAsyncMirroring")
    public Response handlePostForactivateFibreChannelCheckPointBasedAsyncMirroring(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req
        )
        throws Exception
    {
         // The device is selected first. There is no body for this operation.
         setDevice(arrayIdOrWwn);
         // The no-payload overload is used because this operation takes only the device and the
         // controller choice.
         return handlePost("activateFibreChannelCheckPointBasedAsyncMirroring", controller, use422Error, req);
    }

    /**
     * This procedure will disable mirroring over Fibre Channel (freeing up dedicated channel).
     * @param req http servlet request
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will disable mirroring over Fibre Channel (freeing up dedicated channel).", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deactivateFibreChannelCheckPointBasedAsyncMirroring")
    public Response handlePostFordeactivateFibreChannelCheckPointBasedAsyncMirroring(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req
        )
        throws Exception
    {
         // The device is selected before the forwarded call that depends on it.
         setDevice(arrayIdOrWwn);
         // There is no payload, which matches the activate endpoint above.
         return handlePost("deactivateFibreChannelCheckPointBasedAsyncMirroring", controller, use422Error, req);
    }

    /**
     * This procedure will return repository utilization information for async mirror members.
     * @param req http servlet request
     * @param payload member reference list
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will return repository utilization information for async mirror members.", response = AsyncMirrorRepositoryUtilizationListReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAsyncMirrorRepositoryUtilization")
    public Response handlePostForgetAsyncMirrorRepositoryUtilization(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                        AsyncMirrorGroupMemberRefList payload
        )
        throws Exception
    {
         // The device must be selected before handlePost is called.
         setDevice(arrayIdOrWwn);
         // The member reference list is forwarded as the body of the request.
         return handlePost("getAsyncMirrorRepositoryUtilization", controller, use422Error, req, payload);
    }

    /**
     * This procedure will return sync progress information for Async Mirror Groups and their associated members. Calls to this procedure are valid even when a sync is not running.
     * @param req http servlet request
     * @param payload Async Mirror Group reference list
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will return sync progress information for Async Mirror Groups and their associated members. Calls to this procedure are valid even when a sync is not running.", response = AsyncMirrorGroupSyncProgressListReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAsyncMirrorGroupSyncProgress")
    public Response handlePostForgetAsyncMirrorGroupSyncProgress(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     AsyncMirrorGroupRefList payload
        )
        throws Exception
    {
         // The device is selected first, for the same reason as in every endpoint in this class.
         setDevice(arrayIdOrWwn);
         // Per the operation description, this call is valid even when no sync is running.
         return handlePost("getAsyncMirrorGroupSyncProgress", controller, use422Error, req, payload);
    }

    /**
     * This procedure will create an Async Mirror Group (AMG).
     * @param req http servlet request
     * @param payload AMG creation descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will create an Async Mirror Group (AMG).", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("createAsyncMirrorGroup")
    public Response handlePostForcreateAsyncMirrorGroup(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupCreationDescriptor payload
        )
        throws Exception
    {
         // The device is selected before the creation descriptor is forwarded.
         setDevice(arrayIdOrWwn);
         // The creation descriptor goes to the device selected on the line above.
         return handlePost("createAsyncMirrorGroup", controller, use422Error, req, payload);
    }

    /**
     * This procedure will clear a recovery failure posted for a given Async Mirror Group member. Since some mirror member needs attention / recovery failure conditions are "sticky" the user has to acknowledge the condition before it is cleared.
     * @param req http servlet request
     * @param payload member fault indication clear descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will clear a recovery failure posted for a given Async Mirror Group member. Since some mirror member needs attention / recovery failure conditions are \"sticky\" the user has to acknowledge the condition before it is cleared.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("clearAsyncMirrorGroupMemberFaultIndication")
    public Response handlePostForclearAsyncMirrorGroupMemberFaultIndication(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupMemberFaultIndicationClearDescriptor payload
        )
        throws Exception
    {
         // The device is selected before forwarding the acknowledgement.
         setDevice(arrayIdOrWwn);
         // Per the operation description, this forwards the acknowledgement of a sticky member
         // fault.
         return handlePost("clearAsyncMirrorGroupMemberFaultIndication", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to clean up a mirror "place holder."
     * @param req http servlet request
     * @param payload incomplete member payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure is used to clean up a mirror \"place holder.\"", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteAsyncMirrorGroupIncompleteMember")
    public Response handlePostFordeleteAsyncMirrorGroupIncompleteMember(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     String payload
        )
        throws Exception
    {
         // The device is selected before the raw payload is forwarded.
         setDevice(arrayIdOrWwn);
         // The payload is an untyped String and is forwarded without interpretation.
         return handlePost("deleteAsyncMirrorGroupIncompleteMember", controller, use422Error, req, payload);
    }

    /**
     * This procedure will delete an Async Mirror Group (AMG).
     * @param req http servlet request
     * @param payload AMG deletion descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will delete an Async Mirror Group (AMG).", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteAsyncMirrorGroup")
    public Response handlePostFordeleteAsyncMirrorGroup(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupDeletionDescriptor payload
        )
        throws Exception
    {
         // The device is selected before the deletion descriptor is forwarded.
         setDevice(arrayIdOrWwn);
         // The deletion descriptor goes to the device selected on the line above.
         return handlePost("deleteAsyncMirrorGroup", controller, use422Error, req, payload);
    }

    /**
     * This procedure will add a member to an Async Mirror Group on the secondary array. This is step 2 of the add member process.
     * @param req http servlet request
     * @param payload add member descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will add a member to an Async Mirror Group on the secondary array. This is step 2 of the add member process.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("addAsyncMirrorGroupSecondaryMember")
    public Response handlePostForaddAsyncMirrorGroupSecondaryMember(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupAddSecondaryMemberDescriptor payload
        )
        throws Exception
    {
         // The device must be the secondary array, as described in the operation text. It is
         // selected here before forwarding.
         setDevice(arrayIdOrWwn);
         // Per the operation description, this is step 2 of adding a member.
         return handlePost("addAsyncMirrorGroupSecondaryMember", controller, use422Error, req, payload);
    }

    /**
     * This procedure will clear a recovery failure posted for a given Async Mirror Group (AMG). Since some AMG needs attention / recovery failure conditions are "sticky" the user has to acknowledge the condition before it is cleared.
     * @param req http servlet request
     * @param payload AMG fault indication clear descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will clear a recovery failure posted for a given Async Mirror Group (AMG). Since some AMG needs attention / recovery failure conditions are \"sticky\" the user has to acknowledge the condition before it is cleared.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("clearAsyncMirrorGroupFaultIndication")
    public Response handlePostForclearAsyncMirrorGroupFaultIndication(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupFaultIndicationClearDescriptor payload
        )
        throws Exception
    {
         // The device is selected before the group-level fault clear is forwarded.
         setDevice(arrayIdOrWwn);
         // This is the group-level counterpart of clearAsyncMirrorGroupMemberFaultIndication. The
         // two take different descriptor types.
         return handlePost("clearAsyncMirrorGroupFaultIndication", controller, use422Error, req, payload);
    }

}
