package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.AbstractVolRefList;
import devmgr.api.symbol.AutoConfigCandidateList;
import devmgr.api.symbol.AutoConfigTemplateList;
import devmgr.api.symbol.ControllerTime;
import devmgr.api.symbol.DriveLogData;
import devmgr.api.symbol.EthernetParamsUpdateDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.RloginUpdateDescriptor;
import devmgr.api.symbol.TrayRefList;
import devmgr.api.symbol.VolumeCopyCandidateList;
import devmgr.api.symbol.VolumeCopyCreationDescriptor;
import devmgr.api.symbol.VolumeCopyParamsUpdateDescriptor;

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

/**
 * Every endpoint here passes the procedure name as a string literal to handlePost, so the literal
 * must match the procedure the controller expects. Renaming a Java method is safe, but changing a
 * literal changes which procedure is invoked.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {


  /**
   * The body is deserialized as a VolumeCopyCreationDescriptor and forwarded unchanged. The
   * documented result type is ReturnCodeWithRef rather than the plain ReturnCode used by most
   * other endpoints here.
   */
  @POST
  @ApiOperation(value = "This procedure establishes a volume copy.", response = ReturnCodeWithRef.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("establishVolumeCopy")
  public Response handlePostForestablishVolumeCopy(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 VolumeCopyCreationDescriptor payload)
  throws Exception {
    // setDevice runs before handlePost in every handler in this class, so the target system is
    // chosen from the path segment before any procedure is sent. Keep this order in any new
    // handler.
    setDevice(arrayIdOrWwn);
    // The first argument is the procedure name, not the HTTP path. Here the two happen to be the
    // same string.
    return handlePost("establishVolumeCopy", controller, use422Error, req, payload);
  }


  @GET
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getControllerTime")
  public Response handleGetForgetControllerTime(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // As in every handler, the device comes from the path before the call.
    setDevice(arrayIdOrWwn);
    // Although this is a GET, it goes through handlePost like the POST form. Both verbs therefore
    // reach the same procedure.
    return handlePost("getControllerTime", controller, use422Error, req);
  }

  /**
   * This takes no request body, so handlePost is called without a payload argument.
   */
  @POST
  @ApiOperation(value = "This procedure gets the internal clock from the controllers. The time is expressed in seconds since midnight (GMT) on 1/1/1970.", response = ControllerTime.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getControllerTime")
  public Response handlePostForgetControllerTime(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // Same call as the GET variant above. Keep the two in step if the procedure name changes.
    setDevice(arrayIdOrWwn);
    return handlePost("getControllerTime", controller, use422Error, req);
  }

  /**
   * The body is a bare JSON number bound to a primitive long, not an object. Because it is a
   * primitive, it cannot be null.
   */
  @POST
  @ApiOperation(value = "This procedure gets a list of volumes encroaching the requested Dacstore area.", response = AbstractVolRefList.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getDacstoreIncompatibleVolumes")
  public Response handlePostForgetDacstoreIncompatibleVolumes(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 long payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The long payload is passed straight through with no range check in this class.
    return handlePost("getDacstoreIncompatibleVolumes", controller, use422Error, req, payload);
  }

  /**
   * Per the operation text, the indicators stay on until a stop procedure is invoked. This class
   * has no matching stop endpoint.
   */
  @POST
  @ApiOperation(value = "This procedure causes visual indicators to be activated on the physical storage array unit to allow an end-user to visually identify the trays. The indicators will remain active until the stopIdentification procedure is invoked.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("startTrayIdentification")
  public Response handlePostForstartTrayIdentification(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 TrayRefList payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The TrayRefList body is forwarded as received.
    return handlePost("startTrayIdentification", controller, use422Error, req, payload);
  }

  /**
   * The body is a bare JSON integer bound to a primitive int that identifies the channel.
   */
  @POST
  @ApiOperation(value = "This procedure causes visual indicators to be activated on the specified channel. The indicators will remain active until the stopIdentification procedure is invoked.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("startChannelIdentification")
  public Response handlePostForstartChannelIdentification(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 int payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The int payload is forwarded without validation here.
    return handlePost("startChannelIdentification", controller, use422Error, req, payload);
  }

  /**
   * The body is a plain String, forwarded as received.
   */
  @POST
  @ApiOperation(value = "This procedure starts the synchronization process on a mirror.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("startSyncMirror")
  public Response handlePostForstartSyncMirror(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload goes to the procedure unchanged.
    return handlePost("startSyncMirror", controller, use422Error, req, payload);
  }

  /**
   * The body is a String, as in startSyncMirror.
   */
  @POST
  @ApiOperation(value = "Deletes a mirror volume.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("removeMirror")
  public Response handlePostForremoveMirror(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The procedure name is removeMirror, although the operation text describes deleting a mirror
    // volume.
    return handlePost("removeMirror", controller, use422Error, req, payload);
  }

  /**
   * The body is a bare JSON integer for the delay period. This class does not check or convert its
   * unit.
   */
  @POST
  @ApiOperation(value = "This procedure is used to set the delay period before a volume transfer alert is issued.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("setVolXferAlertDelayPeriod")
  public Response handlePostForsetVolXferAlertDelayPeriod(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 int payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The int payload is forwarded as is.
    return handlePost("setVolXferAlertDelayPeriod", controller, use422Error, req, payload);
  }

  /**
   * The body is an RloginUpdateDescriptor.
   */
  @POST
  @ApiOperation(value = "This procedure allows rlogin to the controller to be enabled or disabled.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("setRloginCapability")
  public Response handlePostForsetRloginCapability(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 RloginUpdateDescriptor payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The descriptor is forwarded unchanged.
    return handlePost("setRloginCapability", controller, use422Error, req, payload);
  }

  /**
   * The body is an EthernetParamsUpdateDescriptor carrying the new network settings.
   */
  @POST
  @ApiOperation(value = "This procedure updates the network parameters.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("setNetworkParameters")
  public Response handlePostForsetNetworkParameters(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 EthernetParamsUpdateDescriptor payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The descriptor is forwarded unchanged.
    return handlePost("setNetworkParameters", controller, use422Error, req, payload);
  }


  @GET
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getVolumeCopySourceCandidates")
  public Response handleGetForgetVolumeCopySourceCandidates(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The call goes through handlePost even though this is a GET.
    return handlePost("getVolumeCopySourceCandidates", controller, use422Error, req);
  }

  /**
   * This takes no body. It mirrors the GET above.
   */
  @POST
  @ApiOperation(value = "This procedure returns a list of volume source candidates for creating a volume copy.", response = VolumeCopyCandidateList.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getVolumeCopySourceCandidates")
  public Response handlePostForgetVolumeCopySourceCandidates(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // Same call as the GET variant. Keep the two literals identical.
    return handlePost("getVolumeCopySourceCandidates", controller, use422Error, req);
  }

  /**
   * Unlike the source-candidates endpoint, this one takes a String body that is passed to the
   * procedure.
   */
  @POST
  @ApiOperation(value = "This procedure returns a list of volume target candidates for creating a volume copy.", response = VolumeCopyCandidateList.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getVolumeCopyTargetCandidates")
  public Response handlePostForgetVolumeCopyTargetCandidates(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload is forwarded unchanged.
    return handlePost("getVolumeCopyTargetCandidates", controller, use422Error, req, payload);
  }

  /**
   * The body is a String naming the copy to halt.
   */
  @POST
  @ApiOperation(value = "This procedure halts the active copy.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("stopVolumeCopy")
  public Response handlePostForstopVolumeCopy(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload is forwarded unchanged.
    return handlePost("stopVolumeCopy", controller, use422Error, req, payload);
  }

  /**
   * Per the operation text, the payload is a VolumeCopyRef sent as a plain String, and the copy
   * restarts from the beginning of the source. Any compatibility failure comes back as a status in
   * the response.
   */
  @POST
  @ApiOperation(value = "This procedure takes as its input a VolumeCopyRef and causes a copy operation to be initiated from the beginning of the Source volume. A failure status is returned if the Source and Target volumes do not meet compatibility requirements.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("startVolumeCopy")
  public Response handlePostForstartVolumeCopy(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload is forwarded unchanged.
    return handlePost("startVolumeCopy", controller, use422Error, req, payload);
  }

  /**
   * The body is a VolumeCopyParamsUpdateDescriptor.
   */
  @POST
  @ApiOperation(value = "This procedure modifies the parameters of a volume copy.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("setVolumeCopyParams")
  public Response handlePostForsetVolumeCopyParams(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 VolumeCopyParamsUpdateDescriptor payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The descriptor is forwarded unchanged.
    return handlePost("setVolumeCopyParams", controller, use422Error, req, payload);
  }

  /**
   * The body is a String identifying the drive. The result type is DriveLogData.
   */
  @POST
  @ApiOperation(value = "This procedure gets the drive's log sense pages.", response = DriveLogData.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getDriveLogData")
  public Response handlePostForgetDriveLogData(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload is forwarded unchanged.
    return handlePost("getDriveLogData", controller, use422Error, req, payload);
  }

  /**
   * This takes no body. The procedure acts only on the system named in the path.
   */
  @POST
  @ApiOperation(value = "This procedure invalidates the staged controller firmware.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("invalidateStagedControllerFirmware")
  public Response handlePostForinvalidateStagedControllerFirmware(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The call is made without a payload argument.
    return handlePost("invalidateStagedControllerFirmware", controller, use422Error, req);
  }

  /**
   * The body is an AutoConfigCandidateList, the same type that getAutoConfigCandidates returns. A
   * candidate list can therefore be fetched and then posted back here.
   */
  @POST
  @ApiOperation(value = "Create automatic configuration", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("createAutoConfig")
  public Response handlePostForcreateAutoConfig(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 AutoConfigCandidateList payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The candidate list is forwarded unchanged.
    return handlePost("createAutoConfig", controller, use422Error, req, payload);
  }

  /**
   * The body is an AutoConfigTemplateList. Its result feeds createAutoConfig above.
   */
  @POST
  @ApiOperation(value = "This procedure automatically gets the configuration candidates.", response = AutoConfigCandidateList.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getAutoConfigCandidates")
  public Response handlePostForgetAutoConfigCandidates(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 AutoConfigTemplateList payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The template list is forwarded unchanged.
    return handlePost("getAutoConfigCandidates", controller, use422Error, req, payload);
  }


  @GET
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getHotSpareCoverage")
  public Response handleGetForgetHotSpareCoverage(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The call goes through handlePost with no payload, even though this is a GET.
    return handlePost("getHotSpareCoverage", controller, use422Error, req);
  }


}
