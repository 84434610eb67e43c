package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.Capability;
import devmgr.api.symbol.ConcatVolumeExpansionDescriptor;
import devmgr.api.symbol.ConcatVolumeTrimDescriptor;
import devmgr.api.symbol.FirmwareUpdateDescriptor;
import devmgr.api.symbol.FruDiagDescriptor;
import devmgr.api.symbol.FruDiagReturn;
import devmgr.api.symbol.PITConsistencyGroupParamsUpdateDescriptor;
import devmgr.api.symbol.PITConsistencyGroupRemoveMemberDescriptor;
import devmgr.api.symbol.PITConsistencyGroupRollbackStartDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewDeletionDescriptor;
import devmgr.api.symbol.PITGroupRefList;
import devmgr.api.symbol.PITGroupRepositoryUtilizationListReturned;
import devmgr.api.symbol.PITGroupRollbackUtilizationEstimateReturned;
import devmgr.api.symbol.PITRefList;
import devmgr.api.symbol.PITViewRefList;
import devmgr.api.symbol.PITViewRepositoryUtilizationListReturned;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.WrappedLockKeyReturn;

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
 * REST endpoint handlers for symbol operations on a storage system; each one
 * selects the device and forwards the call through the base tunnel.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

	@POST
	@ApiOperation(
			value = "Starts a base controller diagnostic test on the controller.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			// This pair of error responses is repeated on every operation, so an edit made here
			// should be made in the other handlers as well.
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("startBaseControllerDiagnostic")
	public Response handlePostForstartBaseControllerDiagnostic(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			FruDiagDescriptor payload) throws Exception {
		
		// This must run before handlePost, which forwards the call to whichever device is
		// currently set. Leaving it out or moving it later would send the call to another system
		// or to none. The value may be an array id or a WWN, as the parameter name shows.
		setDevice(arrayIdOrWwn);
		// The descriptor body is forwarded unchanged. The returned Response is built by the base
		// tunnel, and any failure there leaves this method as an exception through the throws
		// clause.
		return handlePost("startBaseControllerDiagnostic", controller, verboseErrorResponse, req, payload);
	}

	/**
	 * This operation takes no request body, so it uses the handlePost overload without a payload
	 * argument. Adding a body parameter here would also change which overload is called.
	 */
	@POST
	@ApiOperation(
			value = "Cancels a running host card diagnostic test and returns the test status",
			response = FruDiagReturn.class
			)
	@ApiResponses(
			{
			// The documented success type is FruDiagReturn, not ReturnCode, because a cancel also
			// reports the test status.
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("cancelHostCardDiagnostic")
	public Response handlePostForcancelHostCardDiagnostic(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		
		// The device must be set before forwarding, just as it is in the payload handlers.
		setDevice(arrayIdOrWwn);
		// This uses the overload without a payload, matching the fact that the method accepts no
		// body.
		return handlePost("cancelHostCardDiagnostic", controller, verboseErrorResponse, req);
	}

	/**
	 * This mirrors the host card cancel operation but targets the base controller procedure, and
	 * it likewise takes no body.
	 */
	@POST
	@ApiOperation(
			value = "Cancels a running base controller diagnostic test and returns the test status.",
			response = FruDiagReturn.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("cancelBaseControllerDiagnostic")
	public Response handlePostForcancelBaseControllerDiagnostic(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		
		// The device is selected first so the cancel reaches the system named in the path.
		setDevice(arrayIdOrWwn);
		return handlePost("cancelBaseControllerDiagnostic", controller, verboseErrorResponse, req);
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getBaseControllerDiagnosticStatus")
	public Response handleGetForgetBaseControllerDiagnosticStatus(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		
		// The procedure name here must stay identical to the POST variant so that both methods
		// keep behaving the same way.
		setDevice(arrayIdOrWwn);
		return handlePost("getBaseControllerDiagnosticStatus", controller, verboseErrorResponse, req);
	}

	/** Get the latest status of a running, interrupted, or completed base
      * controller diagnostic test.
      */
	@POST
	@ApiOperation(
			value = "Retrieves the status of a running, interrupted, or completed base controller diagnostic test.",
			response = FruDiagReturn.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getBaseControllerDiagnosticStatus")
	public Response handlePostForgetBaseControllerDiagnosticStatus(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		
		// The device must be selected before the status request is forwarded. No body is sent, so
		// the payload-free overload is used.
		setDevice(arrayIdOrWwn);
		return handlePost("getBaseControllerDiagnosticStatus", controller, verboseErrorResponse, req);
	}

	/** Used to download some or all of new firmware image file to a controller
      * when the authentication password is unavailable.
      */
	@POST
	@ApiOperation(
			value = "Used to download some or all of a new firmware image file to a controller when the authentication password is unavailable.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("loadControllerFirmwareNoPassword")
	public Response handlePostForloadControllerFirmwareNoPassword(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			FirmwareUpdateDescriptor payload) throws Exception {
		
		// The firmware descriptor is passed through as received, and the call is sent to the
		// controller chosen by the controller query parameter. That parameter is documented as
		// "auto", "a" or "b", with "auto" as the default.
		setDevice(arrayIdOrWwn);
		return handlePost("loadControllerFirmwareNoPassword", controller, verboseErrorResponse, req, payload);
	}

	/** Used to rekey the array with a new lock key, using
	  * an external key management server.
	  */
	@POST
	@ApiOperation(
			value = "Used to re-key the array with a new lock key.",
			response = WrappedLockKeyReturn.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("externalKMSReKey")
	public Response handlePostForexternalKMSReKey(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload) throws Exception {
		
		// The body is bound as a raw String rather than a typed descriptor and is forwarded to
		// handlePost unparsed. The base tunnel receives exactly the text the client sent.
		setDevice(arrayIdOrWwn);
		return handlePost("externalKMSReKey", controller, verboseErrorResponse, req, payload);
	}

	/** Used to start an evaluation of a specified feature.  The duration
      * specified for the sub-model ID in the FBDT will be used.
      */
	@POST
	@ApiOperation(
			value = "Used to start an evaluation of a specified feature using the duration specified for the sub-model ID in the FBDT.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("enableFeatureEvaluation")
	public Response handlePostForenableFeatureEvaluation(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			Capability payload) throws Exception {
		
		// A Capability body selects the feature to evaluate. Per the operation text, the
		// evaluation duration comes from the FBDT rather than from the request.
		setDevice(arrayIdOrWwn);
		return handlePost("enableFeatureEvaluation", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will initiate a rollback on a specified list of PiTs.
      * Note that this list could be a subset of a set of consistency group PiTs.
      */
	@POST
	@ApiOperation(
			value = "This procedure will initiate a rollback on a specified list of PiTs. Note that this list could be a subset of a set of consistency group PiTs.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("startPITRollback")
	public Response handlePostForstartPITRollback(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITRefList payload) throws Exception {
		
		// The list of PiT refs may be a subset of a consistency group's PiTs, and it is forwarded
		// without any filtering here.
		setDevice(arrayIdOrWwn);
		return handlePost("startPITRollback", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will initiate a rollback on a specified PiT on all members of a
      * consistency group (all members that have the specified PiT may not necessarily be
      * all of them).
      */
	@POST
	@ApiOperation(
			value = "This procedure will initiate a rollback on a specified PiT on all members of a consistency group (all members that have the specified PiT may not necessarily be all of them).",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("startCGRollback")
	public Response handlePostForstartCGRollback(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITConsistencyGroupRollbackStartDescriptor payload) throws Exception {
		
		// The rollback covers only those group members that have the specified PiT, which need not
		// be every member.
		setDevice(arrayIdOrWwn);
		return handlePost("startCGRollback", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will remove a member from a PiT consistency group.
      */
	@POST
	@ApiOperation(
			value = "This procedure will remove a member from a PiT consistency group.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("removePITConsistencyGroupMember")
	public Response handlePostForremovePITConsistencyGroupMember(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITConsistencyGroupRemoveMemberDescriptor payload) throws Exception {
		
		// The device is set first so that the member removal applies to the consistency group on
		// the system named in the path.
		setDevice(arrayIdOrWwn);
		return handlePost("removePITConsistencyGroupMember", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will modify the attributes of a PiT consistency group.
      */
	@POST
	@ApiOperation(
			value = "This procedure will modify the attributes of a PiT consistency group.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("setPITConsistencyGroupParams")
	public Response handlePostForsetPITConsistencyGroupParams(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITConsistencyGroupParamsUpdateDescriptor payload) throws Exception {
		
		// The parameter update descriptor is forwarded as received, and the success result is a
		// plain ReturnCode.
		setDevice(arrayIdOrWwn);
		return handlePost("setPITConsistencyGroupParams", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will expand a concatenated volume by adding another member
      * RAID volume.
	  * Returns the ref for the new ConcatVolMember added. 
      */
	@POST
	@ApiOperation(
			value = "This procedure will expand a concatenated volume by adding another member RAID volume. Returns the ref for the new ConcatVolMember added.",
			response = ReturnCodeWithRef.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("expandConcatVolume")
	public Response handlePostForexpandConcatVolume(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			ConcatVolumeExpansionDescriptor payload) throws Exception {
		
		// Unlike most handlers here, success yields a ReturnCodeWithRef, which carries the ref of
		// the newly added ConcatVolMember.
		setDevice(arrayIdOrWwn);
		return handlePost("expandConcatVolume", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will trim a concatenated volume by removing one or more
      * member RAID volumes.  Note this can only be done in cases where the
      * ConcatVolume is not being used (definition of "used" depends
      * on parent object usage).
      */
	@POST
	@ApiOperation(
			value = "This procedure will trim a concatenated volume by removing one or more member RAID volumes. Note this can only be done in cases where the ConcatVolume is not being used (definition of \"used\" depends on parent object usage).",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("trimConcatVolume")
	public Response handlePostFortrimConcatVolume(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			ConcatVolumeTrimDescriptor payload) throws Exception {
		
		// The trim only succeeds when the concatenated volume is not in use. Whether it counts as
		// in use depends on the parent object, and that check is left to the storage system rather
		// than made here.
		setDevice(arrayIdOrWwn);
		return handlePost("trimConcatVolume", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will resume a paused rollback on the specified PiT.
      */
	@POST
	@ApiOperation(
			value = "This procedure will resume a paused rollback on the specified PiT.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("resumePITRollback")
	public Response handlePostForresumePITRollback(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload) throws Exception {
		
		// The raw String body identifies the PiT whose paused rollback should resume.
		setDevice(arrayIdOrWwn);
		return handlePost("resumePITRollback", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will cancel a rollback on the specified PiT.
      */
	@POST
	@ApiOperation(
			value = "This procedure will cancel a rollback on the specified PiT.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("cancelPITRollback")
	public Response handlePostForcancelPITRollback(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload) throws Exception {
		
		// As with resume, the target PiT is given as a raw String body and is forwarded unparsed.
		setDevice(arrayIdOrWwn);
		return handlePost("cancelPITRollback", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will return repository utilization information for PiT Views.
      */
	@POST
	@ApiOperation(
			value = "This procedure will return repository utilization information for PiT Views.",
			response = PITViewRepositoryUtilizationListReturned.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getPITViewRepositoryUtilization")
	public Response handlePostForgetPITViewRepositoryUtilization(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITViewRefList payload) throws Exception {
		
		// The PiT View ref list is forwarded as received, and the result is a utilization list for
		// those views.
		setDevice(arrayIdOrWwn);
		return handlePost("getPITViewRepositoryUtilization", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will return the amount of repository capacity necessary to
      * perform a rollback operation.
      */
	@POST
	@ApiOperation(
			value = "This procedure will return the amount of repository capacity necessary to perform a rollback operation.",
			response = PITGroupRollbackUtilizationEstimateReturned.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("estimatePITRollbackRepositoryUtilization")
	public Response handlePostForestimatePITRollbackRepositoryUtilization(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload) throws Exception {
		
		// A raw String body is forwarded here. The result is an estimate of the repository
		// capacity a rollback would need, and the rollback itself is not started.
		setDevice(arrayIdOrWwn);
		return handlePost("estimatePITRollbackRepositoryUtilization", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will return repository utilization information for PiT groups.
      */
	@POST
	@ApiOperation(
			value = "This procedure will return repository utilization information for PiT groups.",
			response = PITGroupRepositoryUtilizationListReturned.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getPITGroupRepositoryUtilization")
	public Response handlePostForgetPITGroupRepositoryUtilization(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITGroupRefList payload) throws Exception {
		
		// The PiT group ref list is forwarded as received, and the result is a utilization list
		// for those groups.
		setDevice(arrayIdOrWwn);
		return handlePost("getPITGroupRepositoryUtilization", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will delete the specified PITConsistencyGroupView.
      */
	@POST
	@ApiOperation(
			value = "This procedure will delete the specified PITConsistencyGroupView.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("deletePITConsistencyGroupView")
	public Response handlePostFordeletePITConsistencyGroupView(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITConsistencyGroupViewDeletionDescriptor payload) throws Exception {
		
		// The deletion descriptor is forwarded as received, and success is reported as a plain
		// ReturnCode.
		setDevice(arrayIdOrWwn);
		return handlePost("deletePITConsistencyGroupView", controller, verboseErrorResponse, req, payload);
	}

}
