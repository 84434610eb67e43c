package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.AsupStatus;
import devmgr.api.symbol.AsupStatusReturned;
import devmgr.api.symbol.AsyncMirrorGroupRecoverDescriptor;
import devmgr.api.symbol.ChannelLocation;
import devmgr.api.symbol.CopyThenReplaceDescriptor;
import devmgr.api.symbol.DiskPoolReductionDescriptor;
import devmgr.api.symbol.DiskPoolReductionDriveCountReturn;
import devmgr.api.symbol.EnergyStarDataReturn;
import devmgr.api.symbol.EnhancedIbStatisticsReturned;
import devmgr.api.symbol.FunctionStateDescriptor;
import devmgr.api.symbol.FunctionStateReturned;
import devmgr.api.symbol.IOCDumpOnDemandReturn;
import devmgr.api.symbol.PowerCyclePhysicalDriveDataReturn;
import devmgr.api.symbol.PowerCyclePhysicalDriveDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SNMPTrapDestinationParamsUpdateDescriptorList;
import devmgr.api.symbol.SNMPTrapDestinationTestDescriptorList;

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
 * REST endpoints that forward symbol requests (function state, Energy Star
 * data, drive evacuation and copy, disk pool reduction, SNMP trap settings,
 * AutoSupport, InfiniBand statistics and performance monitoring). Each endpoint
 * selects the device and hands the request to handlePost.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath="/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

    /**
     * This procedure is used to get the state of a function, enable or disable
     * the function, or revert the function back to its default value.
     * SYMbol Routine: setFunctionState
     * @return FunctionStateReturned JSON with returnCode & referenced values
     * @throws Exception
     */
 	@POST
    @ApiOperation(value="This procedure is used to get the state of a function, enable or disable the function, or revert the function back to its default value.", response = FunctionStateReturned.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("setFunctionState")
    public Response handlePostForsetFunctionState(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
        	@Context HttpServletRequest req,
        	FunctionStateDescriptor payload) 
        throws Exception {
        // setDevice runs before handlePost on every endpoint, so the forwarded call goes to the
        // system named in the path; reversing the two lines would dispatch before that selection
        // is made.
        setDevice(arrayIdOrWwn);
        // The string "setFunctionState" must match the SYMbol routine name exactly. It is passed
        // separately from the @Path value, so renaming the path alone leaves the routine
        // unchanged.
        return handlePost("setFunctionState", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to request Energy Star data from all power
     * supplies.
     * SYMbol Routine: getEnergyStarData
     * @return EnergyStarDataReturn JSON with returnCode & referenced values
     * @throws Exception
     */
	@GET
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getEnergyStarData")
    public Response handleGetForgetEnergyStarData(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // This GET variant takes no body and calls handlePost with four arguments, the same form
        // as the no-payload POST below.
        setDevice(arrayIdOrWwn);
        // The GET and POST variants of getEnergyStarData call the same routine with the same
        // arguments, so both verbs return the same result.
        return handlePost("getEnergyStarData", controller, use422Error, req);
    }

    /**
     * This procedure is used to request Energy Star data from all power
     * supplies.
     * SYMbol Routine: getEnergyStarData
     * @return EnergyStarDataReturn JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to request Energy Star data from all power supplies.", response = EnergyStarDataReturn.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getEnergyStarData")
    public Response handlePostForgetEnergyStarData(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // The POST form of getEnergyStarData accepts no body parameter, even though it consumes
        // JSON, so any body sent is not forwarded.
        setDevice(arrayIdOrWwn);
        // This call must stay identical to the GET variant above, or the two verbs would drift
        // apart for one routine.
        return handlePost("getEnergyStarData", controller, use422Error, req);
    }

    /**
     * This command cancels an evacuation on the referenced drive.
     * SYMbol Routine: cancelEvacuation
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This command cancels an evacuation on the referenced drive.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("cancelEvacuation")
    public Response handlePostForcancelEvacuation(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		String payload) 
        throws Exception {
        // This endpoint binds the body as a raw String, not a descriptor bean, so the JSON is
        // handed on without being mapped to a typed object here.
        setDevice(arrayIdOrWwn);
        // The raw String body goes to handlePost unchanged. An empty body reaches it as an empty
        // string, and nothing here rejects it.
        return handlePost("cancelEvacuation", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to power cycle an individual physical drive.
     * SYMbol Routine: powerCyclePhysicalDrive
     * @return PowerCyclePhysicalDriveDataReturn JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to power cycle an individual physical drive.", response = PowerCyclePhysicalDriveDataReturn.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("powerCyclePhysicalDrive")
    public Response handlePostForpowerCyclePhysicalDrive(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		PowerCyclePhysicalDriveDescriptor payload) 
        throws Exception {
        // When verboseErrorResponse is omitted, it binds to false, because the only default given
        // is on the @ApiParam documentation annotation.
        setDevice(arrayIdOrWwn);
        // The PowerCyclePhysicalDriveDescriptor is forwarded as bound by JAX-RS. A missing body
        // may reach handlePost as null.
        return handlePost("powerCyclePhysicalDrive", controller, use422Error, req, payload);
    }

    /**
     * This command will trigger an evacuation from an assigned volume group drive to 
     * an unassigned drive and replace the original drive in the volume group with the
     * new one.
     * SYMbol Routine: copyDriveThenReplace
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This command will trigger an evacuation from an assigned volume group drive to an unassigned drive and replace the original drive in the volume group with the new one.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("copyDriveThenReplace")
    public Response handlePostForcopyDriveThenReplace(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		CopyThenReplaceDescriptor payload) 
        throws Exception {
        // setDevice comes first, so the copy is triggered on the array named by system-id, not on
        // a previously selected one.
        setDevice(arrayIdOrWwn);
        // The CopyThenReplaceDescriptor goes to copyDriveThenReplace as is. Its drive references
        // are not checked here.
        return handlePost("copyDriveThenReplace", controller, use422Error, req, payload);
    }

    /**
     * This procedure triggers the copy of an assigned volume group drive to a standby hot spare.
     * Upon successful completion of the copy, the assigned drive is failed and the hot spare 
     * becomes an active drive in the volume group, sparing for the failed drive.
     * SYMbol Routine: copyDriveThenFail
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure triggers the copy of an assigned volume group drive to a standby hot spare. Upon successful completion of the copy, the assigned drive is failed and the hot spare becomes an active drive in the volume group, sparing for the failed drive.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("copyDriveThenFail")
    public Response handlePostForcopyDriveThenFail(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		String payload)
        throws Exception {
        // copyDriveThenFail takes its body as a raw String, like cancelEvacuation and
        // getDiskPoolReductionDriveCount.
        setDevice(arrayIdOrWwn);
        // The raw String payload is forwarded untouched to copyDriveThenFail.
        return handlePost("copyDriveThenFail", controller, use422Error, req, payload);
    }

    /**
     * This procedure initiates a long-running operation to reduce the capacity of a 
     * Disk Pool by removing one or more drives from it.
     * SYMbol Routine: startDiskPoolReduction
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure initiates a long-running operation to reduce the capacity of a Disk Pool by removing one or more drives from it.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("startDiskPoolReduction")
    public Response handlePostForstartDiskPoolReduction(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		DiskPoolReductionDescriptor payload) 
        throws Exception {
        // The device is selected before the long-running reduction is started.
        setDevice(arrayIdOrWwn);
        // This call only starts the reduction, and the response is a ReturnCode. Progress must be
        // read through other routines.
        return handlePost("startDiskPoolReduction", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to modify an existing SNMP trap destination.
     * SYMbol Routine: setSNMPTrapDestinationParams
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to modify an existing SNMP trap destination.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("setSNMPTrapDestinationParams")
    public Response handlePostForsetSNMPTrapDestinationParams(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		SNMPTrapDestinationParamsUpdateDescriptorList payload) 
        throws Exception {
        // The device is selected from system-id before the trap destination update is sent.
        setDevice(arrayIdOrWwn);
        // The whole SNMPTrapDestinationParamsUpdateDescriptorList is forwarded in a single call.
        // An empty list is passed on as is.
        return handlePost("setSNMPTrapDestinationParams", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to test SNMP trap destinations (generate test trap).
     * SYMbol Routine: testSNMPTrapDestination
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to test SNMP trap destinations (generate test trap).", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("testSNMPTrapDestination")
    public Response handlePostFortestSNMPTrapDestination(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		SNMPTrapDestinationTestDescriptorList payload) 
        throws Exception {
        // The device is selected before the test traps are generated.
        setDevice(arrayIdOrWwn);
        // Each destination in the SNMPTrapDestinationTestDescriptorList is sent within one routine
        // call.
        return handlePost("testSNMPTrapDestination", controller, use422Error, req, payload);
    }

    /**
     * This procedure calculates the maximum number of drives that can be removed from a disk pool.
     * SYMbol Routine: getDiskPoolReductionDriveCount
     * @return DiskPoolReductionDriveCountReturn JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure calculates the maximum number of drives that can be removed from a disk pool.", response = DiskPoolReductionDriveCountReturn.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getDiskPoolReductionDriveCount")
    public Response handlePostForgetDiskPoolReductionDriveCount(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		String payload) 
        throws Exception {
        // getDiskPoolReductionDriveCount is a query, but it is exposed only as POST with a raw
        // String body.
        setDevice(arrayIdOrWwn);
        // The String body is forwarded unchanged. The routine name string must match the path for
        // this endpoint.
        return handlePost("getDiskPoolReductionDriveCount", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to get the current Autosupport status values.
     * SYMbol Routine: getAsupStatus
     * @return AsupStatusReturned JSON with returnCode & referenced values
     * @throws Exception
     */
	@GET
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getAsupStatus")
    public Response handleGetForgetAsupStatus(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // The GET form of getAsupStatus sends no payload.
        setDevice(arrayIdOrWwn);
        // The GET and POST forms of getAsupStatus call the same routine with the same arguments.
        return handlePost("getAsupStatus", controller, use422Error, req);
    }

    /**
     * This procedure is used to get the current Autosupport status values.
     * SYMbol Routine: getAsupStatus
     * @return AsupStatusReturned JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to get the current Autosupport status values.", response = AsupStatusReturned.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getAsupStatus")
    public Response handlePostForgetAsupStatus(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // The POST form takes no body, matching the GET variant.
        setDevice(arrayIdOrWwn);
        // Keep this identical to the GET getAsupStatus call so both verbs stay equivalent.
        return handlePost("getAsupStatus", controller, use422Error, req);
    }

    /**
     * This procedure is used to recover a stopped or failed asynchronous mirror group 
     * member.
     * SYMbol Routine: recoverAsyncMirrorGroupMemberDeleteRecoveryPoint
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to recover a stopped or failed asynchronous mirror group member.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("recoverAsyncMirrorGroupMemberDeleteRecoveryPoint")
    public Response handlePostForrecoverAsyncMirrorGroupMemberDeleteRecoveryPoint(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		AsyncMirrorGroupRecoverDescriptor payload) 
        throws Exception {
        // The device is selected before the mirror group member is recovered.
        setDevice(arrayIdOrWwn);
        // The routine name here is the long form,
        // recoverAsyncMirrorGroupMemberDeleteRecoveryPoint, and it must be kept exactly as
        // written.
        return handlePost("recoverAsyncMirrorGroupMemberDeleteRecoveryPoint", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to manually trigger an IOC Dump on the specified channel.
     * SYMbol Routine: triggerIOCDumpOnDemand
     * @return IOCDumpOnDemandReturn JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to manually trigger an IOC Dump on the specified channel.", response = IOCDumpOnDemandReturn.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("triggerIOCDumpOnDemand")
    public Response handlePostFortriggerIOCDumpOnDemand(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		ChannelLocation payload) 
        throws Exception {
        // The device is selected before the dump is triggered on the channel given in the body.
        setDevice(arrayIdOrWwn);
        // The ChannelLocation body names the channel and is forwarded as bound.
        return handlePost("triggerIOCDumpOnDemand", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to set the current Autosupport status values.
     * SYMbol Routine: setAsupStatus
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to set the current Autosupport status values.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("setAsupStatus")
    public Response handlePostForsetAsupStatus(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		AsupStatus payload)
        throws Exception {
        // The device is selected before the AutoSupport status is written.
        setDevice(arrayIdOrWwn);
        // The AsupStatus body is the full set of status values sent to setAsupStatus.
        return handlePost("setAsupStatus", controller, use422Error, req, payload);
    }

    /**
     * This procedure returns the InfiniBand statistics, which consists of start-of-day-relative interface statistics and baseline-relative statistics. 
     * It supersedes the deprecated getIbStatistics () routine.  
     * SYMbol Routine: getEnhancedIbStatistics
     * @return EnhancedIbStatisticsReturned JSON with returnCode & referenced values
     * @throws Exception
     */
	@GET
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getEnhancedIbStatistics")
    public Response handleGetForgetEnhancedIbStatistics(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // The GET form of getEnhancedIbStatistics forwards no payload.
        setDevice(arrayIdOrWwn);
        // The GET and POST forms call getEnhancedIbStatistics identically.
        return handlePost("getEnhancedIbStatistics", controller, use422Error, req);
    }

    /**
     * This procedure returns the InfiniBand statistics, which consists of start-of-day-relative interface statistics and baseline-relative statistics. 
     * It supersedes the deprecated getIbStatistics () routine.  
     * SYMbol Routine: getEnhancedIbStatistics
     * @return EnhancedIbStatisticsReturned JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure returns the InfiniBand statistics, which consists of start-of-day-relative interface statistics and baseline-relative statistics. It supersedes the deprecated getIbStatistics () routine.", response = EnhancedIbStatisticsReturned.class)
	@ApiResponses(value = {	@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getEnhancedIbStatistics")
    public Response handlePostForgetEnhancedIbStatistics(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req)
        throws Exception {
        // The POST variant takes no body, mirroring the GET form above.
        setDevice(arrayIdOrWwn);
        // Keep this in step with the GET call so both verbs return the same statistics.
        return handlePost("getEnhancedIbStatistics", controller, use422Error, req);
    }

    /**
     * This procedure returns the success of starting statistic data collection.
     * SYMbol Routine: startPerformanceMonitor
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure returns the success of starting statistic data collection.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("startPerformanceMonitor")
    public Response handlePostForstartPerformanceMonitor(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // startPerformanceMonitor takes no body. Only the device and controller selection reach
        // the routine.
        setDevice(arrayIdOrWwn);
        // The response reports only whether collection started, as a ReturnCode.
        return handlePost("startPerformanceMonitor", controller, use422Error, req);
    }

    /**
     * This procedure returns the success of stopping statistic data collection.
     * SYMbol Routine: stopPerformanceMonitor
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure returns the success of stopping statistic data collection.", response = ReturnCode.class)
	@ApiResponses(value = {	@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("stopPerformanceMonitor")
    public Response handlePostForstopPerformanceMonitor(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // stopPerformanceMonitor also takes no body and acts on the device selected just before.
        setDevice(arrayIdOrWwn);
        // This pairs with startPerformanceMonitor, and the response is a ReturnCode.
        return handlePost("stopPerformanceMonitor", controller, use422Error, req);
    }


}
