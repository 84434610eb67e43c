package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.AbstractVolRefList;
import devmgr.api.symbol.FactoryDefaultsDescriptor;
import devmgr.api.symbol.InitiatorTargetPropertiesUpdateDescriptor;
import devmgr.api.symbol.IscsiCableDiagnosticsDescriptor;
import devmgr.api.symbol.IscsiCableDiagnosticsReturn;
import devmgr.api.symbol.LockKeyBlob;
import devmgr.api.symbol.LongLivedOpsProgressReturn;
import devmgr.api.symbol.MelEntryList;
import devmgr.api.symbol.MelExtent;
import devmgr.api.symbol.MgmtClientRecordDeleteDescriptor;
import devmgr.api.symbol.MgmtClientRecordWriteDescriptor;
import devmgr.api.symbol.PSUFirmwareUpdateDescriptor;
import devmgr.api.symbol.PSUFirmwareUpdateStatus;
import devmgr.api.symbol.RawDataRestoreContinueDesc;
import devmgr.api.symbol.RawDataRestoreResult;
import devmgr.api.symbol.RawDataRestoreStartDesc;
import devmgr.api.symbol.RawDataRetrieveStartDesc;
import devmgr.api.symbol.RawDataRetrieveStartResult;
import devmgr.api.symbol.RawDataTransferCancelDesc;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithOpaqueData;
import devmgr.api.symbol.SnapshotRefList;
import devmgr.api.symbol.VolumeListReturned;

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
 * REST resource that forwards storage-system symbol operations to the array. Each endpoint
 * selects the device and delegates to the shared handlePost handler.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel
{
    @POST
    @ApiOperation(value = "This procedure cancels a raw data retrieve operation.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("cancelRawDataRetrieve")
    public Response handlePostForcancelRawDataRetrieve(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataTransferCancelDesc payload) throws Exception
    {
	// setDevice runs before handlePost so the delegated call targets the array named by the
	// system-id path segment, which may be an id or a WWN.
	setDevice(arrayIdOrWwn);
	// The procedure name passed here matches the @Path value, and the payload is the deserialized
	// JSON body. If either one is renamed, rename the other to match.
	return handlePost("cancelRawDataRetrieve", controller, use422Error, req, payload);
    }
    
    /**
     * The response model is VolumeListReturned rather than ReturnCode, so callers get a list back
     * instead of a bare status.
     */
    @POST
    @ApiOperation(value = "Places the set of volumes online.", response = VolumeListReturned.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setVolumeListOnline")
    public Response handlePostForsetVolumeListOnline(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	AbstractVolRefList payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("setVolumeListOnline", controller, use422Error, req, payload);
    }
    
    /**
     * This starts a retrieve whose transfer can be stopped through cancelRawDataRetrieve, which
     * takes a RawDataTransferCancelDesc body.
     */
    @POST
    @ApiOperation(value = "This procedure starts a raw data retrieval operation.", response = RawDataRetrieveStartResult.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startRawDataRetrieve")
    public Response handlePostForstartRawDataRetrieve(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataRetrieveStartDesc payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("startRawDataRetrieve", controller, use422Error, req, payload);
    }
    
    /**
     * The LockKeyBlob body is handed to handlePost as received.
     */
    @POST
    @ApiOperation(value = "Used to validate the supplied key with one currently on the controller.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("validateLockKey")
    public Response handlePostForvalidateLockKey(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	LockKeyBlob payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("validateLockKey", controller, use422Error, req, payload);
    }
    
    /**
     * The "NoPassword" suffix belongs to the procedure name and is sent exactly as written.
     */
    @POST
    @ApiOperation(value = "This procedure saves a new value of the specified MgmtClientRecords.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("writeClientMgmtRecordsNoPassword")
    public Response handlePostForwriteClientMgmtRecordsNoPassword(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	MgmtClientRecordWriteDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("writeClientMgmtRecordsNoPassword", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure sets the selected remote target properties as indicated by the input arguments.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setRemoteTargetProperties")
    public Response handlePostForsetRemoteTargetProperties(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	InitiatorTargetPropertiesUpdateDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("setRemoteTargetProperties", controller, use422Error, req, payload);
    }
    
    /**
     * cancelRawDataRestore and cancelRawDataRetrieve take the same RawDataTransferCancelDesc type.
     * They differ only in the procedure name passed to handlePost.
     */
    @POST
    @ApiOperation(value = "This procedure cancels a raw data restore operation.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("cancelRawDataRestore")
    public Response handlePostForcancelRawDataRestore(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataTransferCancelDesc payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("cancelRawDataRestore", controller, use422Error, req, payload);
    }
    
    /**
     * A restore starts here and continues through continueRawDataRestore. Both return
     * RawDataRestoreResult.
     */
    @POST
    @ApiOperation(value = "starts a raw data restore operation.", response = RawDataRestoreResult.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startRawDataRestore")
    public Response handlePostForstartRawDataRestore(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataRestoreStartDesc payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("startRawDataRestore", controller, use422Error, req, payload);
    }
    
    /**
     * Per the operation text, a first call that returns RETCODE_RAWDATA_TRANSFER_PREPARING is
     * retried. After RETCODE_OK, each later call raises the sequence number by one, so chunks 0,
     * 1, 2 go out as three calls. This method forwards each call as is and does no sequencing
     * itself.
     */
    @POST
    @ApiOperation(value = "This procedure is called once to restore each chunk of data, after first calling a startRawDataRestore to notify the controller that it needs to prepare for the restore. On the first call to this procedure, a return code of RETCODE_RAWDATA_TRANSFER_PREPARING indicates that the controller has not completed the preparation, and the first call should be retried. Upon successful completion of the first call (RETCODE_OK), subsequent calls should be made to transfer additional chunks of data, incrementing the sequence number by one for each call.", response = RawDataRestoreResult.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("continueRawDataRestore")
    public Response handlePostForcontinueRawDataRestore(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataRestoreContinueDesc payload) throws Exception
    {
	// Sequence numbers are carried in the payload. The method holds no per-transfer state between
	// calls.
	setDevice(arrayIdOrWwn);
	return handlePost("continueRawDataRestore", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure is used to initiate a snapshot rollback (to base) on one or more snapshots.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startSnapshotRollback")
    public Response handlePostForstartSnapshotRollback(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	SnapshotRefList payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("startSnapshotRollback", controller, use422Error, req, payload);
    }
    
    /**
     * GET and POST on this path both forward "getLongLivedOpsProgress" with no body. The GET
     * variant has no ApiOperation, so only the POST form carries the documented response model.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getLongLivedOpsProgress")
    public Response handleGetForgetLongLivedOpsProgress(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req) throws Exception
    {
	setDevice(arrayIdOrWwn);
	// This uses the overload of handlePost that takes no payload, because the procedure takes no
	// input.
	return handlePost("getLongLivedOpsProgress", controller, use422Error, req);
    }
    
    /**
     * The POST variant has the same effect as the GET above, and callers may use either verb.
     */
    @POST
    @ApiOperation(value = "This procedure will report progress on each actively running long-lived operation.", response = LongLivedOpsProgressReturn.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getLongLivedOpsProgress")
    public Response handlePostForgetLongLivedOpsProgress(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req) throws Exception
    {
	setDevice(arrayIdOrWwn);
	// No body parameter is declared, so any JSON a client sends with this POST is not passed on.
	return handlePost("getLongLivedOpsProgress", controller, use422Error, req);
    }
    
    /**
     * MelExtent bounds which MEL entries are fetched. Filtering by the alertable, needs-attention
     * and support-bundle flags happens on the array side, per the operation text.
     */
    @POST
    @ApiOperation(value = "Allows a client to fetch a set of entries that have the alertable, needs attention, or collect support bundle flag set from the array's MEL for analysis or display.", response = MelEntryList.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAlertableMelEntries")
    public Response handlePostForgetAlertableMelEntries(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	MelExtent payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("getAlertableMelEntries", controller, use422Error, req, payload);
    }
    
    /**
     * The body is taken as a raw String rather than a symbol bean, so it reaches handlePost
     * without being mapped to a typed descriptor.
     */
    @POST
    @ApiOperation(value = "This procedure will retrieve state capture information from controller and expansion enclosures, including DCMs, if any. Send the command to both controllers if the tray is an RBOD.", response = ReturnCodeWithOpaqueData.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getEnclosureStateCaptureData")
    public Response handlePostForgetEnclosureStateCaptureData(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	String payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	// According to the operation text, an RBOD tray needs this sent to both controllers. This
	// method sends it once, to whichever controller the "controller" parameter selects.
	return handlePost("getEnclosureStateCaptureData", controller, use422Error, req, payload);
    }
    
    /**
     * The descriptor says whether the factory defaults go to a controller or to an expansion
     * enclosure.
     */
    @POST
    @ApiOperation(value = "This procedure is used to download factory default information to a controller or expansion enclosure.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("loadFactoryDefaults")
    public Response handlePostForloadFactoryDefaults(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	FactoryDefaultsDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("loadFactoryDefaults", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure deletes a range of (i.e. one or more) specified MgmtClientRecords.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteClientMgmtRecordsNoPassword")
    public Response handlePostFordeleteClientMgmtRecordsNoPassword(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	MgmtClientRecordDeleteDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("deleteClientMgmtRecordsNoPassword", controller, use422Error, req, payload);
    }
    
    /**
     * As with getLongLivedOpsProgress, GET and POST both forward the same procedure with no body,
     * and only the POST form has ApiOperation metadata.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPSUFirmwareUpdateProgress")
    public Response handleGetForgetPSUFirmwareUpdateProgress(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req) throws Exception
    {
	setDevice(arrayIdOrWwn);
	// This is the no-payload handlePost overload, the same one the POST variant below uses.
	return handlePost("getPSUFirmwareUpdateProgress", controller, use422Error, req);
    }
    
    /**
     * This reports progress on an update started through updatePSUFirmware.
     */
    @POST
    @ApiOperation(value = "This procedure is used to check the progress of a power supply firmware update operation.", response = PSUFirmwareUpdateStatus.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPSUFirmwareUpdateProgress")
    public Response handlePostForgetPSUFirmwareUpdateProgress(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("getPSUFirmwareUpdateProgress", controller, use422Error, req);
    }
    
    /**
     * A single descriptor can name several power supplies. Progress is then polled through
     * getPSUFirmwareUpdateProgress.
     */
    @POST
    @ApiOperation(value = "This procedure is used to update the firmware on one or more power supplies.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("updatePSUFirmware")
    public Response handlePostForupdatePSUFirmware(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	PSUFirmwareUpdateDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("updatePSUFirmware", controller, use422Error, req, payload);
    }
    
    /**
     * Whether each channel can be tested depends on the HIC's PHY, so the returned results may not
     * cover every port.
     */
    @POST
    @ApiOperation(value = "This procedure will perform diagnostic tests on all channels of a given iSCSI HIC. These diagnostics are dependent on the PHY used on a particular HIC, so they may not be available on all ports of the controller.", response = IscsiCableDiagnosticsReturn.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getIscsiCopperCableDiagnostics")
    public Response handlePostForgetIscsiCopperCableDiagnostics(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	IscsiCableDiagnosticsDescriptor payload) throws Exception
    {
	// The device is chosen before handlePost runs. Which controller is used is left to handlePost
	// and the "controller" parameter.
	setDevice(arrayIdOrWwn);
	return handlePost("getIscsiCopperCableDiagnostics", controller, use422Error, req, payload);
    }
    
 
}
