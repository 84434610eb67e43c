package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.AbstractVolRefList;
import devmgr.api.symbol.DriveChannelStateDescriptor;
import devmgr.api.symbol.MirrorAutoResyncDescriptor;
import devmgr.api.symbol.MirrorWriteModeDescriptor;
import devmgr.api.symbol.PhysicalDriveType;
import devmgr.api.symbol.VolumeScanDescriptor;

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

@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {
	  @POST
	  @ApiOperation(value = "This procedure returns a list of all hot spare drives and their volume groups.", response = devmgr.api.symbol.HotSpareCoverageList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getHotSpareCoverage")
	  public Response handlePostForgetHotSpareCoverage(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
	    // The array is selected before forwarding, in this handler and in all the others. Keep
	    // setDevice ahead of handlePost when adding or reordering steps.
	    setDevice(arrayIdOrWwn);
	    return handlePost("getHotSpareCoverage", controller, use422Error, req);
	  }
	  
	  /**
	   * Triggers an action on the array, yet takes no body; only the path, the controller choice
	   * and the error-format flag reach handlePost.
	   */
	  @POST
	  @ApiOperation(value = "Automatically assign hot spares", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("autoAssignHotSpares")
	  public Response handlePostForautoAssignHotSpares(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		// The array is selected from the system-id path value before the procedure is forwarded.
		setDevice(arrayIdOrWwn);
		return handlePost("autoAssignHotSpares", controller, use422Error, req);
	  }
	  
	  @GET
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("readUnreadableSectorDatabase")
	  public Response handleGetForreadUnreadableSectorDatabase(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
	    // The array is selected before forwarding, matching the POST handler for this path.
	    setDevice(arrayIdOrWwn);
	    return handlePost("readUnreadableSectorDatabase", controller, use422Error, req);
	  }
	  
	  /**
	   * Same path and procedure name as the GET handler above; this one carries the Swagger
	   * description.
	   */
	  @POST
	  @ApiOperation(value = "This procedure returns a list of the known unreadable sectors for the system.", response = devmgr.api.symbol.UnreadableSectorTableInfo.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("readUnreadableSectorDatabase")
	  public Response handlePostForreadUnreadableSectorDatabase(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
	    setDevice(arrayIdOrWwn);
	    return handlePost("readUnreadableSectorDatabase", controller, use422Error, req);
	  }
	  
	  /**
	   * The JSON body is bound to PhysicalDriveType and passed through as the payload. It is the
	   * only argument here that narrows which candidates are returned.
	   */
	  @POST
	  @ApiOperation(value = "This procedure returns a list of hot spare candidates with the volume groups that they potentially cover.", response = devmgr.api.symbol.HotSpareCandidateList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getHotSpareCandidates")
	  public Response handlePostForgetHotSpareCandidates(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, PhysicalDriveType payload)
	      throws Exception {
		// The array is selected before the typed payload is forwarded.
		setDevice(arrayIdOrWwn);
		return handlePost("getHotSpareCandidates", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body is declared as a raw String, so JAX-RS passes it through without binding it to a
	   * typed bean. Any validation of its content happens after handlePost, not here. The
	   * description marks this procedure obsolete, yet the handler still forwards it unchanged.
	   */
	  @POST
	  @ApiOperation(value = "Get the persistent registrations for the specified volume. The list will contain no more than one PersistentRegistration element. OBSOLETE: Any call to getPersistantReservationsForVolume will get a return status indicating the command is obsolete. Please use the new commands getPRegistrationsForVolume.", response = devmgr.api.symbol.PersistentRegistrationList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getPersistentRegistrationsForVolume")
	  public Response handlePostForgetPersistentRegistrationsForVolume(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		// The array is selected before the raw string body is forwarded.
		setDevice(arrayIdOrWwn);
		return handlePost("getPersistentRegistrationsForVolume", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The GET and POST handlers for getPersistentRegistrations forward the same procedure name
	   * without a payload, so both verbs behave alike here.
	   */
	  @GET
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getPersistentRegistrations")
	  public Response handleGetForgetPersistentRegistrations(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getPersistentRegistrations", controller, use422Error, req);
	  }
	  
	  /**
	   * Described as obsolete; forwarded as-is with no body, so any obsolete status comes back
	   * through handlePost's response.
	   */
	  @POST
	  @ApiOperation(value = "Get the list of persistent registrations on the array OBSOLETE: Any call to getPersistantReservations will get a return status indicating the command is obsolete. Please use the new command getPRegistrations.", response = devmgr.api.symbol.PersistentRegistrationList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getPersistentRegistrations")
	  public Response handlePostForgetPersistentRegistrations(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getPersistentRegistrations", controller, use422Error, req);
	  }
	  
	  /**
	   * The body binds to MirrorWriteModeDescriptor. A body that cannot be read as that type fails
	   * in JAX-RS before this method runs.
	   */
	  @POST
	  @ApiOperation(value = "Change mirror write mode", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("changeMirrorWriteMode")
	  public Response handlePostForchangeMirrorWriteMode(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, MirrorWriteModeDescriptor payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("changeMirrorWriteMode", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body binds to AbstractVolRefList, which selects the volumes whose registrations are
	   * cleared. Per the description, former registrants receive a UNIT ATTENTION, RESERVATIONS
	   * PREEMPTED condition.
	   */
	  @POST
	  @ApiOperation(value = "This procedure clears registrations and reservations for specific volumes. A UNIT ATTENTION, RESERVATIONS PREEMPTED condition is established for the former registrants.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("clearPersistentRegistrations")
	  public Response handlePostForclearPersistentRegistrations(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, AbstractVolRefList payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("clearPersistentRegistrations", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The mirror pair is identified only by the raw String body, which is forwarded without
	   * parsing.
	   */
	  @POST
	  @ApiOperation(value = "This procedure resumes the communication between a mirror pair.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("resumeMirror")
	  public Response handlePostForresumeMirror(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("resumeMirror", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * Mirror of resumeMirror: same raw String body handling, with the opposite procedure name.
	   */
	  @POST
	  @ApiOperation(value = "This procedure suspends the communication between a mirror pair.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("suspendMirror")
	  public Response handlePostForsuspendMirror(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("suspendMirror", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * No body is accepted; the staged firmware to activate is whatever the array already holds.
	   */
	  @POST
	  @ApiOperation(value ="Activate staged controller firmware", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("activateStagedControllerFirmware")
	  public Response handlePostForactivateStagedControllerFirmware(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("activateStagedControllerFirmware", controller, use422Error, req);
	  }
	  
	  /**
	   * The body binds to MirrorAutoResyncDescriptor and is forwarded unchanged.
	   */
	  @POST
	  @ApiOperation(value = "This procedure sets the allowable options for the auto resynchronization.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("setAutoResync")
	  public Response handlePostForsetAutoResync(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, MirrorAutoResyncDescriptor payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("setAutoResync", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body binds to DriveChannelStateDescriptor; per the description, the state set is
	   * either degraded or optimal.
	   */
	  @POST
	  @ApiOperation(value = "This procedure sets the drive channel state to either degraded or optimal.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("setDriveChannelState")
	  public Response handlePostForsetDriveChannelState(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, DriveChannelStateDescriptor payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("setDriveChannelState", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The GET form forwards the same procedure name as the POST handler below, with no body.
	   */
	  @GET
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getDriveChannelStatistics")
	  public Response handleGetForgetDriveChannelStatistics(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getDriveChannelStatistics", controller, use422Error, req);
	  }
	  
	  /**
	   * Reads statistics only; clearDriveChannelStatistics is the separate procedure that resets
	   * them.
	   */
	  @POST
	  @ApiOperation(value = "This procedure gets statistical information about all of the drive channels.", response = devmgr.api.symbol.DriveChannelList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getDriveChannelStatistics")
	  public Response handlePostForgetDriveChannelStatistics(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getDriveChannelStatistics", controller, use422Error, req);
	  }
	  
	  /**
	   * Resets the cumulative counters that getDriveChannelStatistics reports; no body selects
	   * channels.
	   */
	  @POST
	  @ApiOperation(value = "Clear the drive channel cumulative statistic information", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("clearDriveChannelStatistics")
	  public Response handlePostForclearDriveChannelStatistics(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("clearDriveChannelStatistics", controller, use422Error, req);
	  }
	  
	  /**
	   * The group number arrives as the raw String body and is not parsed before forwarding.
	   */
	  @POST
	  @ApiOperation(value = "This procedure suspends the communications for all mirrors in a Write Consistency group with a specified group number.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("suspendConsistencyGroup")
	  public Response handlePostForsuspendConsistencyGroup(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("suspendConsistencyGroup", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * Counterpart of suspendConsistencyGroup, with the same raw String body handling.
	   */
	  @POST
	  @ApiOperation(value = "This procedure resumes the communication for all mirrors in a Write Consistency group with a specified group number.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("resumeConsistencyGroup")
	  public Response handlePostForresumeConsistencyGroup(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("resumeConsistencyGroup", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body is a raw String. Per the description, the controller opposite to the referenced
	   * one services the command, so the controller query selection and the referenced controller
	   * need not match.
	   */
	  @POST
	  @ApiOperation(value = "This procedure places a controller in Service Mode. It replaces the obsolete setControllerToPassive procedure. The command is serviced by the controller opposite to controllerRef.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("setControllerServiceMode")
	  public Response handlePostForsetControllerServiceMode(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("setControllerServiceMode", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body binds to VolumeScanDescriptor, which carries the volume and extent. Per the
	   * description, the scan stops at the first media or parity error it meets.
	   */
	  @POST
	  @ApiOperation(value = "This procedure causes a scan of the specified volume over the specified extent. The scan stops on any media or parity error encountered and reports the error. The procedure can also be used to repair media errors and parity errors.", response = devmgr.api.symbol.ParityScanResponse.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("scanVolume")
	  public Response handlePostForscanVolume(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, VolumeScanDescriptor payload)
	      throws Exception {
		 // The array is selected before the scan descriptor is forwarded.
		 setDevice(arrayIdOrWwn);
		 return handlePost("scanVolume", controller, use422Error, req, payload);
	  }
}
