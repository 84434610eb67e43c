package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestResultsReturned;
import devmgr.api.symbol.AsyncMirrorGroupRoleChangeCancelDescriptor;
import devmgr.api.symbol.DatabaseMetadataReturned;
import devmgr.api.symbol.FirmwareUpdateDescriptor;
import devmgr.api.symbol.FlashCacheStatisticsReturned;
import devmgr.api.symbol.PITConsistencyGroupAddMemberDescriptorList;
import devmgr.api.symbol.PITConsistencyGroupCreationDescriptor;
import devmgr.api.symbol.PITConsistencyGroupDeletionDescriptor;
import devmgr.api.symbol.PITConsistencyGroupPITDeletionDescriptor;
import devmgr.api.symbol.PITGroupParamsUpdateDescriptor;
import devmgr.api.symbol.PITRefList;
import devmgr.api.symbol.PITViewCreationDescriptor;
import devmgr.api.symbol.PITViewDeletionDescriptor;
import devmgr.api.symbol.PITViewParamsUpdateDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.ReturnCodeWithRefList;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * REST endpoints that forward SYMbol operations to the storage device selected by its system id.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

  @POST
  @ApiOperation(value = "This procedure will update the changeable parameters of a PiT Group.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("setPITGroupParams")
  public Response handlePostForsetPITGroupParams(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITGroupParamsUpdateDescriptor payload) throws Exception {
    // The target device is selected from the path id before the operation is forwarded. Keep this
    // call ahead of handlePost in every handler so the operation is sent to the system named in
    // the URL.
    setDevice(arrayIdOrWwn);
    // The operation name is the exact same text as the @Path segment of this method. Keep the two
    // in step when renaming, because handlePost receives only this string to identify which
    // procedure to run.
    String operation = "setPITGroupParams";

    // The typed descriptor is passed through unchanged. JAX-RS has already bound the JSON body to
    // PITGroupParamsUpdateDescriptor, so malformed JSON fails before this method runs.
    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will create a new PiT in a consistency group (a PiT of all members in the group).",
                response = ReturnCodeWithRefList.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("createCGPIT")
  public Response handlePostForcreateCGPIT(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 String payload) throws Exception {
    // This procedure takes its argument as a raw String body rather than a typed descriptor. The
    // JSON text is forwarded as received, with no binding or shape check at this layer.
    setDevice(arrayIdOrWwn);
    String operation = "createCGPIT";

    // The response type documented for this handler is a ReturnCodeWithRefList, because one PiT is
    // created per member of the group.
    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will delete one or more PiTs.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("deletePIT")
  public Response handlePostFordeletePIT(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITRefList payload) throws Exception {
    setDevice(arrayIdOrWwn);
    String operation = "deletePIT";

    // A PITRefList payload can name several PiTs. The whole list goes through in a single
    // forwarded call rather than one call per PiT.
    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will create a new PiT View.",
                response = ReturnCodeWithRef.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("createPITView")
  public Response handlePostForcreatePITView(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITViewCreationDescriptor payload) throws Exception {
    // A single new view is created, so the documented response is a ReturnCodeWithRef carrying one
    // reference.
    setDevice(arrayIdOrWwn);
    String operation = "createPITView";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will delete a PiT in one or more members of a consistency group.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("deleteCGPIT")
  public Response handlePostFordeleteCGPIT(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITConsistencyGroupPITDeletionDescriptor payload) throws Exception {
    // A consistency-group PiT deletion may cover several members, as described by the descriptor.
    // One forwarded call handles all of them.
    setDevice(arrayIdOrWwn);
    String operation = "deleteCGPIT";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will stop an existing PiT View.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("stopPITView")
  public Response handlePostForstopPITView(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 String payload) throws Exception {
    // The raw String payload is forwarded without parsing, the same way as createCGPIT.
    setDevice(arrayIdOrWwn);
    String operation = "stopPITView";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will delete an existing PiT View.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("deletePITView")
  public Response handlePostFordeletePITView(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITViewDeletionDescriptor payload) throws Exception {
    // The descriptor identifies the view to delete. Stopping a view is a separate operation,
    // handled by stopPITView.
    setDevice(arrayIdOrWwn);
    String operation = "deletePITView";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will create a new PiT consistency group.",
                response = ReturnCodeWithRef.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("createPITConsistencyGroup")
  public Response handlePostForcreatePITConsistencyGroup(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITConsistencyGroupCreationDescriptor payload) throws Exception {
    // This creates only the group. Members are added afterwards through
    // addPITConsistencyGroupMember.
    setDevice(arrayIdOrWwn);
    String operation = "createPITConsistencyGroup";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will change the attributes of an existing PiT View.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("setPITViewParams")
  public Response handlePostForsetPITViewParams(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITViewParamsUpdateDescriptor payload) throws Exception {
    // The JSON body is bound to PITViewParamsUpdateDescriptor before this runs, and the descriptor
    // is forwarded as is.
    setDevice(arrayIdOrWwn);
    String operation = "setPITViewParams";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will add a new member to a PiT consistency group (create a new PiT group for the member volume to add and add that PiT group to the consistency group). Returns the ref of the new PiT group created and added to the PCG.",
                response = ReturnCodeWithRefList.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("addPITConsistencyGroupMember")
  public Response handlePostForaddPITConsistencyGroupMember(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITConsistencyGroupAddMemberDescriptorList payload) throws Exception {
    // A descriptor list allows adding several members in one call. The documented response is
    // therefore a ReturnCodeWithRefList of the new PiT groups.
    setDevice(arrayIdOrWwn);
    String operation = "addPITConsistencyGroupMember";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will delete an existing PiT consistency group, all of the child PiT groups and their PiTs and associated ERVs. All associated views are stopped.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("deletePITConsistencyGroup")
  public Response handlePostFordeletePITConsistencyGroup(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITConsistencyGroupDeletionDescriptor payload) throws Exception {
    // Per the operation description, deleting the group also removes its child PiT groups and
    // their PiTs, and stops the associated views. This is a single forwarded call.
    setDevice(arrayIdOrWwn);
    String operation = "deletePITConsistencyGroup";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to recover a stopped or failed Async Mirror Group Member.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("recoverAsyncMirrorGroupMember")
  public Response handlePostForrecoverAsyncMirrorGroupMember(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 String payload) throws Exception {
    // The body is again a raw String, so any identifier of the member to recover travels inside
    // that text unchecked here.
    setDevice(arrayIdOrWwn);
    String operation = "recoverAsyncMirrorGroupMember";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to download a NVSRAM image file to a controller when the duplex setting gets erroneously inserted into a Native SATA array. In such a situation, none of the native SATA drives will be recognized by the firmware since the IOC will be set to enable the STP (SATA) layer only if the setting is Simplex. The Recovery Action in such a scenario is to download new NVSRAM using this command and boot with it.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("loadControllerNVSRAMNoPassword")
  public Response handlePostForloadControllerNVSRAMNoPassword(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 FirmwareUpdateDescriptor payload) throws Exception {
    // The documentation for this handler states its purpose: loading NVSRAM so the controller can
    // be booted with the new image.
    setDevice(arrayIdOrWwn);
    String operation = "loadControllerNVSRAMNoPassword";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to retrieve flash cache statistics.",
                response = FlashCacheStatisticsReturned.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("getFlashCacheStatistics")
  public Response handlePostForgetFlashCacheStatistics(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 String payload) throws Exception {
    // This handler is a read, but it is still exposed as POST with a raw String body, so clients
    // must send a body even if it is empty.
    setDevice(arrayIdOrWwn);
    String operation = "getFlashCacheStatistics";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to initiate an Async Mirror Group link connectivity test.",
                response = AsyncMirrorGroupConnectivityTestResultsReturned.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("testAsyncMirrorGroupConnectivity")
  public Response handlePostFortestAsyncMirrorGroupConnectivity(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 AsyncMirrorGroupConnectivityTestDescriptor payload) throws Exception {
    // Results come back as AsyncMirrorGroupConnectivityTestResultsReturned rather than a bare
    // ReturnCode. Whatever handlePost returns is passed straight back as the HTTP response.
    setDevice(arrayIdOrWwn);
    String operation = "testAsyncMirrorGroupConnectivity";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to cancel an Async Mirror Group role change operation.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("cancelAsyncMirrorGroupRoleChange")
  public Response handlePostForcancelAsyncMirrorGroupRoleChange(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 AsyncMirrorGroupRoleChangeCancelDescriptor payload) throws Exception {
    // Cancelling applies to a role change that is already in progress. The descriptor is forwarded
    // unchanged.
    setDevice(arrayIdOrWwn);
    String operation = "cancelAsyncMirrorGroupRoleChange";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("cancelDatabaseRecoveryMode")
  public Response handleGetForcancelDatabaseRecoveryMode(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req) throws Exception {
    // The device is selected before forwarding here too, even though this handler has no request
    // body.
    setDevice(arrayIdOrWwn);
    String operation = "cancelDatabaseRecoveryMode";

    // This uses the handlePost overload without a payload, since the procedure takes no arguments.
    return handlePost(operation, controller, use422Error, req);
  }

  @POST
  @ApiOperation(value = "This procedure is used to cancel stable store database recovery.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("cancelDatabaseRecoveryMode")
  public Response handlePostForcancelDatabaseRecoveryMode(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req) throws Exception {
    // This handler shares its operation name and path with the GET handler above. Only the HTTP
    // method differs, so changing one should be mirrored in the other.
    setDevice(arrayIdOrWwn);
    String operation = "cancelDatabaseRecoveryMode";

    // No payload is sent; this is the same call as the GET variant.
    return handlePost(operation, controller, use422Error, req);
  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("getDatabaseMetadata")
  public Response handleGetForgetDatabaseMetadata(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req) throws Exception {
    // The device is selected before the payload-less forward, matching the POST variant.
    setDevice(arrayIdOrWwn);
    String operation = "getDatabaseMetadata";

    return handlePost(operation, controller, use422Error, req);
  }

  @POST
  @ApiOperation(value = "This procedure is used to retrieve stable store database metadata.",
                response = DatabaseMetadataReturned.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("getDatabaseMetadata")
  public Response handlePostForgetDatabaseMetadata(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req) throws Exception {
    // The POST variant is the documented one and returns DatabaseMetadataReturned. It is otherwise
    // identical to the GET handler.
    setDevice(arrayIdOrWwn);
    String operation = "getDatabaseMetadata";

    return handlePost(operation, controller, use422Error, req);
  }

}
