package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.AbstractVolRefList;
import devmgr.api.symbol.ChangeQueryDescriptor;
import devmgr.api.symbol.ChangeState;
import devmgr.api.symbol.FailureTypeList;
import devmgr.api.symbol.IOInterfaceTypeDataList;
import devmgr.api.symbol.MelExtent;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SAData;
import devmgr.api.symbol.TrayPositionList;
import devmgr.api.symbol.VolumeActionProgress;
import devmgr.api.symbol.VolumeMediaScanParamsUpdateDescriptor;
import devmgr.api.symbol.VolumePerformanceList;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

/*
 * REST endpoints that forward symbol-API requests to the selected storage array.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

  @POST
  @ApiOperation(value = "This is a potentially dangerous operation, since it causes data to be made available to the I/O host even though that data may have become corrupted due to device failures that occurred in the past.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("forceVolumeGroupToOptimal")
  public Response handlePostForforceVolumeGroupToOptimal(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, String payload)
    throws Exception

  {
    // setDevice runs before handlePost in every handler, so the forwarded call goes to the array
    // named in the path. Swapping the two lines would send the request before the target is
    // chosen. This is a forcing procedure, and the request body is passed through as a raw String
    // without being parsed here.
    setDevice(arrayIdOrWwn);
    // The first argument is the symbol procedure name and must match the remote procedure exactly.
    // Here it differs from the Java method name only by the handlePostFor prefix.
    return handlePost("forceVolumeGroupToOptimal", controller, use422Error, req, payload);
  }
  /**
   * This GET handler has no ApiOperation, so it does not appear as a documented operation. It
   * still reaches the same procedure as the POST handler on the same path, through handlePost. The
   * two verbs therefore return identical results.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getControllerHostInterfaces")
  public Response handleGetForgetControllerHostInterfaces(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    // No payload is passed, so the body-less handlePost overload is used. This procedure takes no
    // argument beyond the selected controller.
    return handlePost("getControllerHostInterfaces", controller, use422Error, req);
  }
  /**
   * This is the POST twin of the GET handler above, with the same path and procedure name. Keep
   * the two in step if either changes.
   */
  @POST
  @ApiOperation(value = "This procedure is used by clients to query the referenced controller for up-to-date information about its host-side I/O interfaces. Since this interface information is highly volatile, the object graph data contains only a point-in-time snapshot of the interface data. This procedure can be used to obtain current information that may not be reflected in the most recent object graph.", response = IOInterfaceTypeDataList.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getControllerHostInterfaces")
  public Response handlePostForgetControllerHostInterfaces(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getControllerHostInterfaces", controller, use422Error, req);
  }
  /**
   * The ApiOperation text states that this can reactivate a failed controller and remove a forced
   * reset on it. Callers should treat it as state-changing even though the body is only two
   * forwarding lines.
   */
  @POST
  @ApiOperation(value = "This procedure causes the specified controller's state to be set to optimal. If the controller was previously in the failed state, it will be reactivated. If necessary, the alternate controller will also remove any forced reset signal being applied to the specified controller.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setControllerToOptimal")
  public Response handlePostForsetControllerToOptimal(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, String payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    // The body is forwarded as an untyped String, so any JSON shape reaches the array. Validation
    // of the content happens only on the remote side, if it happens at all.
    return handlePost("setControllerToOptimal", controller, use422Error, req, payload);
  }
  /**
   * This is a forcing procedure. The ApiOperation warns that it can cause corrupted data to be
   * returned to hosts.
   */
  @POST
  @ApiOperation(value = "This procedure forces the specified drive to the optimal state, including clearing the PFA condition for the drive, if any. Returning the drive to optimal may cause volumes on the associated volume group to be returned to the optimal state as well. This is a potentially dangerous operation, since a failed drive is usually accompanied by some form of parity inconsistency. Forcing a drive from the failed state to the optimal state may disrupt the controller's normal methods of providing availability in a degraded state, and may thus result in corrupted data being returned on ensuing data transfers to the host system.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setDriveToOptimal")
  public Response handlePostForsetDriveToOptimal(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, String payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("setDriveToOptimal", controller, use422Error, req, payload);
  }
  /**
   * This GET handler has no ApiOperation and forwards to the same procedure as its POST sibling.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getRecoveryFailureList")
  public Response handleGetForgetRecoveryFailureList(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getRecoveryFailureList", controller, use422Error, req);
  }
  @POST
  @ApiOperation(value = "This procedure is used by clients to obtain information about all component or logic failures on the storage array that require some form of recovery action.", response = FailureTypeList.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getRecoveryFailureList")
  public Response handlePostForgetRecoveryFailureList(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getRecoveryFailureList", controller, use422Error, req);
  }
  /**
   * This GET handler has no ApiOperation and forwards to the same procedure as its POST sibling.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getSAData")
  public Response handleGetForgetSAData(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getSAData", controller, use422Error, req);
  }
  @POST
  @ApiOperation(value = "This procedure returns an object that contains high-level status information about the storage array as a whole.", response = SAData.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getSAData")
  public Response handlePostForgetSAData(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getSAData", controller, use422Error, req);
  }
  /**
   * This GET handler has no ApiOperation and forwards to the same procedure as its POST sibling.
   * The object graph holds the full configuration, so responses can be large.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getObjectGraph")
  public Response handleGetForgetObjectGraph(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getObjectGraph", controller, use422Error, req);
  }
  @POST
  @ApiOperation(value = "This procedure causes all configuration and state information to be returned to the requester. The information is conveyed in the form of an object graph. The ObjectBundle object contains a set of all known logical and physical components. The reference values within these objects can be analyzed to determine the interrelationships and linkages between the key objects, and thus to establish the true graph-oriented image of the storage array state.", response = ObjectBundle.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getObjectGraph")
  public Response handlePostForgetObjectGraph(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getObjectGraph", controller, use422Error, req);
  }
  /**
   * Only a POST form exists for this procedure because it needs a request body. The body is
   * forwarded as a raw String.
   */
  @POST
  @ApiOperation(value = "This procedure returns an indication of the extent to which a long-running operation on a volume has completed. The set of supported long-running operations is defined by the VolumeAction enumeration. This procedure can also be called for a snapshot volume. The set of supported long-running operations for snapshot volumes is defined by the SnapshotAction enumeration.", response = VolumeActionProgress.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getVolumeActionProgress")
  public Response handlePostForgetVolumeActionProgress(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, String payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getVolumeActionProgress", controller, use422Error, req, payload);
  }
  /**
   * The payload is a typed VolumeMediaScanParamsUpdateDescriptor, so JSON binding happens before
   * this method runs. A body that does not bind fails before setDevice is reached.
   */
  @POST
  @ApiOperation(value = "This procedure sets the media scan parameters for a particular volume. Each volume can be configured to either participate in media scans or not. Furthermore, if a volume is configured to participate, it can be further configured so that parity validation either occurs during the media scan or is skipped. The client uses this procedure to set these configuration options on a per-volume basis.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setVolumeMediaScanParams")
  public Response handlePostForsetVolumeMediaScanParams(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, VolumeMediaScanParamsUpdateDescriptor payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("setVolumeMediaScanParams", controller, use422Error, req, payload);
  }
  /**
   * The payload is a bare int giving the media scan period in days. For example, a body of 30 asks
   * for a full scan of all volumes and drives roughly every 30 days. The allowed values come from
   * the array's FeatureParameters and are not checked here.
   */
  @POST
  @ApiOperation(value = "This procedure sets the target media scan period for background media scans to the value specified by the caller. The period is specified in units of days, and governs the approximate time required for a complete media scan of all volumes and drives in the system. The allowed period values can be determined by checking the appropriate fields of the FeatureParameters object for the storage array.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setSAMediaScanPeriod")
  public Response handlePostForsetSAMediaScanPeriod(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, int payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("setSAMediaScanPeriod", controller, use422Error, req, payload);
  }
  /**
   * The payload is an AbstractVolRefList that selects the volumes to report on. It is bound from
   * JSON before forwarding.
   */
  @POST
  @ApiOperation(value = "This procedure is used by the client to retrieve performance monitoring data for one or more volumes.", response = VolumePerformanceList.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getVolumePerformance")
  public Response handlePostForgetVolumePerformance(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, AbstractVolRefList payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getVolumePerformance", controller, use422Error, req, payload);
  }
  /**
   * The payload is a TrayPositionList that the controller stores in nonvolatile storage. A
   * successful call therefore persists across restarts of the array.
   */
  @POST
  @ApiOperation(value = "This procedure is used by the client to request that the controller store (in nonvolatile storage) a TrayPositionList object that provides information about the relative physical positions of the storage array's trays within their enclosing rack(s) or container(s).", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setSATrayPositions")
  public Response handlePostForsetSATrayPositions(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, TrayPositionList payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("setSATrayPositions", controller, use422Error, req, payload);
  }
  /**
   * This GET handler has no ApiOperation and forwards to the same procedure as its POST sibling.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getMelExtent")
  public Response handleGetForgetMelExtent(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getMelExtent", controller, use422Error, req);
  }
  /**
   * The returned head and tail sequence numbers let a client fetch Major Event Log entries in
   * controlled ranges.
   */
  @POST
  @ApiOperation(value = "This procedure is used to determine the head and tail sequence numbers of entries in the storage array's Major Event Log. The client can use these values to manage controlled fetching of log entries.", response = MelExtent.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getMelExtent")
  public Response handlePostForgetMelExtent(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getMelExtent", controller, use422Error, req);
  }
  /**
   * This call takes no body. The controller chooses the whole configuration, which is why the
   * body-less overload is used.
   */
  @POST
  @ApiOperation(value = "Tells the controller to automatically configure the Storage Array.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("autoSAConfiguration")
  public Response handlePostForautoSAConfiguration(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("autoSAConfiguration", controller, use422Error, req);
  }
  /**
   * This call clears the entire array configuration and takes no body or confirmation parameter.
   * One POST is enough to trigger it.
   */
  @POST
  @ApiOperation(value = "Causes the entire configuration of the storage array to be cleared to an initial state.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("clearSAConfiguration")
  public Response handlePostForclearSAConfiguration(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("clearSAConfiguration", controller, use422Error, req);
  }
  /**
   * This is a hanging poll. The controller may hold the request for up to the time given in the
   * ChangeQueryDescriptor. Server and client timeouts need to exceed that hold time, or the call
   * will fail before any state change is reported.
   */
  @POST
  @ApiOperation(value = "This procedure is used by clients to query the controller for indications of state changes that have occurred and which would necessitate that the client refresh its view of the storage array's state. If no state changes need to be reported, the controller will generally hold this request, without responding, for up to the amount of time specified in the argument. If, at any time during the hold period, a state change occurs, the controller will return immediately with the new configuration generation number and/or MEL sequence number. By using this hanging poll approach, the amount of traffic between the client and the server is reduced to an insignificant level, and yet near-immediate notification of changes is still possible.", response = ChangeState.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getChangeState")
  public Response handlePostForgetChangeState(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, ChangeQueryDescriptor payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getChangeState", controller, use422Error, req, payload);
  }
}
