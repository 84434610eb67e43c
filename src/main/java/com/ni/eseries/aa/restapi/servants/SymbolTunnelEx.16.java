package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.FruDiagDescriptor;
import devmgr.api.symbol.FruDiagReturn;
import devmgr.api.symbol.NewLockKey;
import devmgr.api.symbol.ProductCapabilityList;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRefList;
import devmgr.api.symbol.ScheduleCreationDescriptorList;
import devmgr.api.symbol.ScheduleRefList;
import devmgr.api.symbol.ScheduleUpdateDescriptorList;
import devmgr.api.symbol.WrappedLockKeyList;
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
import javax.ws.rs.core.Response;

/**
 * REST endpoints that tunnel SYMbol procedures to a storage system: schedule management,
 * snapshot rollback control, external KMS and lock keys, and cache and host card
 * diagnostics. Each endpoint selects the storage device and forwards the call to the
 * shared handler.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel{
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure will delete a list of schedules.", response = ReturnCode.class)
	@ApiResponses({
		// Every POST endpoint declares these same two error codes. If the shared handler's failure
		// mapping changes, update each copy.
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("deleteScheduleList")
	public Response handlePostFordeleteScheduleList(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			ScheduleRefList payload) throws Exception {
		// The device must be set before handlePost runs, because handlePost forwards to whichever
		// device is current; reversing these two lines would send the call without the target
		// chosen from the path.
		setDevice(arrayIdOrWwn);
		// The first argument is the SYMbol procedure name and must match the procedure exactly;
		// the path segment only happens to use the same spelling.
		return handlePost("deleteScheduleList", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure is used to modify a list of schedules.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("modifyScheduleList")
	public Response handlePostFormodifyScheduleList(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			ScheduleUpdateDescriptorList payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The ScheduleUpdateDescriptorList body is forwarded whole. Partial application is decided
		// by the device, not here.
		return handlePost("modifyScheduleList", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure is used to create a list of schedules.", response = ReturnCodeWithRefList.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("createScheduleList")
	public Response handlePostForcreateScheduleList(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			ScheduleCreationDescriptorList payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The declared response is ReturnCodeWithRefList rather than ReturnCode, since creation
		// returns references for the new schedules.
		return handlePost("createScheduleList", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure is used to resume suspended snapshot rollback operations.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("resumeSnapshotRollback")
	public Response handlePostForresumeSnapshotRollback(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			String payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The body is bound as a raw String, not as a bean, and is forwarded as given.
		return handlePost("resumeSnapshotRollback", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure is used to cancel a snapshot rollback operation.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("cancelSnapshotRollback")
	public Response handlePostForcancelSnapshotRollback(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			String payload) throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("cancelSnapshotRollback", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Disables external KMS.", response = WrappedLockKeyReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("disableExternalKMS")
	public Response handlePostFordisableExternalKMS(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			String payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// This takes a raw String body even though the declared response is WrappedLockKeyReturn.
		// The payload goes through without being parsed.
		return handlePost("disableExternalKMS", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Enables external KMS.", response = WrappedLockKeyReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("enableExternalKMS")
	public Response handlePostForenableExternalKMS(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			String payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// As with disableExternalKMS, the raw String body is forwarded unchanged.
		return handlePost("enableExternalKMS", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Passes an existing lock key for the array and unlocks the disks.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("installLockKey")
	public Response handlePostForinstallLockKey(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			WrappedLockKeyList payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The WrappedLockKeyList body goes to the device as deserialized. No key material is
		// checked or kept here.
		return handlePost("installLockKey", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Passes a new lock key for the array and commits the key to the disks.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("installNewLockKey")
	public Response handlePostForinstallNewLockKey(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			NewLockKey payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The NewLockKey body is forwarded as deserialized.
		return handlePost("installNewLockKey", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@GET
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getProductCapabilities")
	public Response handleGetForgetProductCapabilities(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// This GET variant forwards with the same call as the POST variant below it, so both verbs
		// reach the same procedure. Keep the procedure names in step if either changes.
		return handlePost("getProductCapabilities", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure retrieves a list of product capabilities supported by the array.", response = ProductCapabilityList.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getProductCapabilities")
	public Response handlePostForgetProductCapabilities(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// No request body is read here, so the four-argument handlePost form is used, unlike the
		// endpoints that pass a payload.
		return handlePost("getProductCapabilities", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@GET
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getCacheBackupDeviceDiagnosticStatus")
	public Response handleGetForgetCacheBackupDeviceDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// The GET and POST handlers for this path are identical apart from the verb and Swagger
		// annotations. An edit to one should be mirrored in the other.
		return handlePost("getCacheBackupDeviceDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Retrieves the status of a running, interrupted, or completed cache backup device diagnostic test.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getCacheBackupDeviceDiagnosticStatus")
	public Response handlePostForgetCacheBackupDeviceDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// Status queries carry no descriptor. The test is identified only by the selected device
		// and controller.
		return handlePost("getCacheBackupDeviceDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Cancels a running cache backup device diagnostic test and returns the test status.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("cancelCacheBackupDeviceDiagnostic")
	public Response handlePostForcancelCacheBackupDeviceDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// Cancel takes no payload. The running test on the selected device and controller is
		// targeted, and the response type declared above is FruDiagReturn, not ReturnCode.
		return handlePost("cancelCacheBackupDeviceDiagnostic", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Starts a host card diagnostic test on the controller", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("startHostCardDiagnostic")
	public Response handlePostForstartHostCardDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			FruDiagDescriptor payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The FruDiagDescriptor body is passed through unchanged, so its contents are not checked
		// in this class.
		return handlePost("startHostCardDiagnostic", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@GET
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getHostCardDiagnosticStatus")
	public Response handleGetForgetHostCardDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// The GET form of the host card status query uses the same procedure name as the POST form
		// that follows.
		return handlePost("getHostCardDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Retrieves the status of a running, interrupted, or completed host card diagnostic test.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getHostCardDiagnosticStatus")
	public Response handlePostForgetHostCardDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// Both the GET and POST routes for getHostCardDiagnosticStatus end up here with no
		// payload.
		return handlePost("getHostCardDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Starts a cache memory diagnostic test on the controller", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("startCacheMemoryDiagnostic")
	public Response handlePostForstartCacheMemoryDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			FruDiagDescriptor payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// This uses the same descriptor type as the host card and cache backup device starts. Only
		// the procedure name tells them apart.
		return handlePost("startCacheMemoryDiagnostic", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@GET
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getCacheMemoryDiagnosticStatus")
	public Response handleGetForgetCacheMemoryDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// The GET form of the cache memory status query forwards exactly like its POST
		// counterpart.
		return handlePost("getCacheMemoryDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Retrieves the status of a running, interrupted, or completed cache memory diagnostic test.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getCacheMemoryDiagnosticStatus")
	public Response handlePostForgetCacheMemoryDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getCacheMemoryDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Cancels a running cache memory diagnostic test and returns the test status.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("cancelCacheMemoryDiagnostic")
	public Response handlePostForcancelCacheMemoryDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("cancelCacheMemoryDiagnostic", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Starts a cache backup device diagnostic test on the controller", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("startCacheBackupDeviceDiagnostic")
	public Response handlePostForstartCacheBackupDeviceDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			FruDiagDescriptor payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// This is the last of the start, status and cancel triples. Each one selects the device
		// first and then forwards under its own procedure name.
		return handlePost("startCacheBackupDeviceDiagnostic", controller, use422Error, req, payload);
	}
	
}
