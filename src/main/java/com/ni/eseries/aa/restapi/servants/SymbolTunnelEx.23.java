package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.AsyncMirrorGroupActionResult;
import devmgr.api.symbol.AsyncMirrorGroupParamsUpdateDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRoleChangeDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupSuspendDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupSynchronizeDescriptor;
import devmgr.api.symbol.DiskPoolMaxReservedDriveCountReturn;
import devmgr.api.symbol.IOCDumpInfoReturn;
import devmgr.api.symbol.PITConsistencyGroupViewParamsUpdateDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ThinVolumeConsumedCapacityReturned;
import devmgr.api.symbol.ThinVolumeCreationDescriptor;
import devmgr.api.symbol.ThinVolumeExpansionDescriptor;
import devmgr.api.symbol.ThinVolumeExpansionPolicyUpdateDescriptor;
import devmgr.api.symbol.ThinVolumeRefList;
import devmgr.api.symbol.ThinVolumeReinitializeDescriptor;
import devmgr.api.symbol.ThinVolumeRepositoryExpansionHistoryListReturned;
import devmgr.api.symbol.ThinVolumeThresholdUpdateDescriptor;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

/**
 * REST endpoint handlers that forward symbol-style operations on a storage system to the
 * shared tunnel logic.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api( value = "v2/symbol", basePath="/devmgr/v2" )
public class SymbolTunnelEx extends BaseSymbolTunnel {

    @POST
    @ApiOperation(value = "This procedure will change roles on an Async Mirror Group.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("changeAsyncMirrorGroupRole")
    public Response handlePostForchangeAsyncMirrorGroupRole(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, AsyncMirrorGroupRoleChangeDescriptor body)
            throws Exception {
        // Every handler calls setDevice before handlePost. Keep that order if a handler is added
        // or rearranged.
        setDevice(arrayIdOrWwn);
        // The controller query value may be auto, a or b, per the ApiParam. It and use422Error are
        // passed through unchanged.
        return handlePost("changeAsyncMirrorGroupRole", controller, use422Error, req, body);
    }

    /**
     * The body here is a plain String, not a descriptor bean. Whatever text the client posts
     * reaches handlePost as is.
     */
    @POST
    @ApiOperation(value = "This procedure will retrieve a thin volume's repository expansion history.",
    response = ThinVolumeRepositoryExpansionHistoryListReturned.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getThinVolumeExpansionHistory")
    public Response handlePostForgetThinVolumeExpansionHistory(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The same path-to-device step runs before the query, so the expansion history comes from
        // the system named in the URL.
        setDevice(arrayIdOrWwn);
        return handlePost("getThinVolumeExpansionHistory", controller, use422Error, req, body);
    }

    /**
     * Reinitializing leaves the thin volume with no content. The endpoint does nothing to confirm
     * the request before forwarding it.
     */
    @POST
    @ApiOperation(value = "This procedure causes the referenced thin volume to be reinitialized to have no content.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("reinitializeThinVolume")
    public Response handlePostForreinitializeThinVolume(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeReinitializeDescriptor body)
            throws Exception {
        // setDevice runs first, so the reinitialize is sent to the system named by system-id.
        setDevice(arrayIdOrWwn);
        return handlePost("reinitializeThinVolume", controller, use422Error, req, body);
    }

    /**
     * The threshold update arrives as a ThinVolumeThresholdUpdateDescriptor, bound from the JSON
     * body.
     */
    @POST
    @ApiOperation(value = "This procedure will set a thin volume's capacity threshold warning level.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setThinVolumeCapacityThreshold")
    public Response handlePostForsetThinVolumeCapacityThreshold(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeThresholdUpdateDescriptor body)
            throws Exception {
        // The device is selected before the update is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("setThinVolumeCapacityThreshold", controller, use422Error, req, body);
    }

    /**
     * The policy update arrives as a ThinVolumeExpansionPolicyUpdateDescriptor, bound from the
     * JSON body.
     */
    @POST
    @ApiOperation(value = "This procedure will set a thin volume's repository volume expansion policy.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setThinVolumeExpansionPolicy")
    public Response handlePostForsetThinVolumeExpansionPolicy(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeExpansionPolicyUpdateDescriptor body)
            throws Exception {
        // The device is selected before the policy change is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("setThinVolumeExpansionPolicy", controller, use422Error, req, body);
    }

    /**
     * Only the user-settable parameters carried in the descriptor are forwarded. Nothing else on
     * the view is touched here.
     */
    @POST
    @ApiOperation(value = "This procedure changes the user-settable parameters on a PITConsistencyGroupView.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setPITConsistencyGroupViewParams")
    public Response handlePostForsetPITConsistencyGroupViewParams(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, PITConsistencyGroupViewParamsUpdateDescriptor body)
            throws Exception {
        // The device is selected before the view parameters are forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("setPITConsistencyGroupViewParams", controller, use422Error, req, body);
    }

    /**
     * Creation returns a ReturnCode, not a reference to the new volume.
     */
    @POST
    @ApiOperation(value = "This procedure creates a new Thin Provisioned Volume.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("createThinVolume")
    public Response handlePostForcreateThinVolume(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeCreationDescriptor body)
            throws Exception {
        // The device is selected before the creation request is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("createThinVolume", controller, use422Error, req, body);
    }

    /**
     * Only the virtual capacity grows. The repository volume's capacity is left as it was, so the
     * repository itself is unchanged by this call.
     */
    @POST
    @ApiOperation(value = "This procedure will expand a thin volume's virtual capacity. It does not affect the "
            + "repository volume's capacity.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("expandThinVolumeVirtualCapacity")
    public Response handlePostForexpandThinVolumeVirtualCapacity(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeExpansionDescriptor body)
            throws Exception {
        // The device is selected before the expansion is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("expandThinVolumeVirtualCapacity", controller, use422Error, req, body);
    }

    /**
     * The request takes a ThinVolumeRefList, so one call can name several thin volumes.
     */
    @POST
    @ApiOperation(value = "This procedure will retrieve a thin volume's Expandable Repository Volume "
            + "consumed capacity.",
    response = ThinVolumeConsumedCapacityReturned.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getThinVolumeConsumedCapacity")
    public Response handlePostForgetThinVolumeConsumedCapacity(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeRefList body)
            throws Exception {
        // The device is selected before the capacity query is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("getThinVolumeConsumedCapacity", controller, use422Error, req, body);
    }

    /**
     * The consistency group is identified by a raw String body, not a descriptor.
     */
    @POST
    @ApiOperation(value = "This procedure cancels a Pending PiT Creation for a PiT Consistency Group.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("cancelPendingCGPITCreation")
    public Response handlePostForcancelPendingCGPITCreation(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the cancel is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("cancelPendingCGPITCreation", controller, use422Error, req, body);
    }

    /**
     * Cancelling returns the pending creation state to "none" from either "waiting" or "failed".
     * The PiT group is given as a raw String body.
     */
    @POST
    @ApiOperation(value = "This procedure cancels a Pending PiT Creation for a PiT Group. This returns "
            + "the pending PiT creation state back to \"none\" from either \"waiting\" or \"failed\".",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("cancelPendingPITCreation")
    public Response handlePostForcancelPendingPITCreation(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the cancel is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("cancelPendingPITCreation", controller, use422Error, req, body);
    }

    /**
     * The PiT group to revive is given as a raw String body.
     */
    @POST
    @ApiOperation(value = "This procedure revives a failed PiT Group.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("revivePITGroup")
    public Response handlePostForrevivePITGroup(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the revive is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("revivePITGroup", controller, use422Error, req, body);
    }

    /**
     * The PiT view to revive is given as a raw String body.
     */
    @POST
    @ApiOperation(value = "This procedure revives a failed PiT View.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("revivePITView")
    public Response handlePostForrevivePITView(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the revive is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("revivePITView", controller, use422Error, req, body);
    }

    /**
     * The update arrives as an AsyncMirrorGroupParamsUpdateDescriptor and the handler returns a
     * ReturnCode. The suspend and synchronize handlers below return AsyncMirrorGroupActionResult
     * instead.
     */
    @POST
    @ApiOperation(value = "This procedure will change the parameters of an Async Mirror Group.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setAsyncMirrorGroupParams")
    public Response handlePostForsetAsyncMirrorGroupParams(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, AsyncMirrorGroupParamsUpdateDescriptor body)
            throws Exception {
        // The device is selected before the parameter change is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("setAsyncMirrorGroupParams", controller, use422Error, req, body);
    }

    /**
     * The response type is AsyncMirrorGroupActionResult, not ReturnCode.
     */
    @POST
    @ApiOperation(value = "This procedure will suspend an Async Mirror Group.",
    response = AsyncMirrorGroupActionResult.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("suspendAsyncMirrorGroup")
    public Response handlePostForsuspendAsyncMirrorGroup(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, AsyncMirrorGroupSuspendDescriptor body)
            throws Exception {
        // The device is selected before the suspend is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("suspendAsyncMirrorGroup", controller, use422Error, req, body);
    }

    /**
     * This starts a manual resynchronization. Like suspend, it declares
     * AsyncMirrorGroupActionResult as its response.
     */
    @POST
    @ApiOperation(value = "This procedure will start a manual resynchronization on an Async Mirror Group.",
    response = AsyncMirrorGroupActionResult.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("synchronizeAsyncMirrorGroup")
    public Response handlePostForsynchronizeAsyncMirrorGroup(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, AsyncMirrorGroupSynchronizeDescriptor body)
            throws Exception {
        // The device is selected before the resynchronization is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("synchronizeAsyncMirrorGroup", controller, use422Error, req, body);
    }

    /**
     * The disk pool is given as a raw String body. The result is a
     * DiskPoolMaxReservedDriveCountReturn.
     */
    @POST
    @ApiOperation(value = "This procedure will return the maximum Reserved Drive Count possible on a disk pool.",
    response = DiskPoolMaxReservedDriveCountReturn.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getDiskPoolMaxReservedDriveCount")
    public Response handlePostForgetDiskPoolMaxReservedDriveCount(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the query is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("getDiskPoolMaxReservedDriveCount", controller, use422Error, req, body);
    }

    /**
     * This is the only handler in the class with no body parameter. It uses the four-argument form
     * of handlePost.
     */
    @POST
    @ApiOperation(value = "This procedure is used to tell the controller that corrective action has been "
            + "taken to recover from a mis-wire condition. The controller will re-enable any "
            + "SAS Ports that were disabled when a mis-wire was detected.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("recoverFromMiswire")
    public Response handlePostForrecoverFromMiswire(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req)
            throws Exception {
        // The device is still selected first, even though the request carries no body.
        setDevice(arrayIdOrWwn);
        // No body argument is passed here, unlike every other handler in the class.
        return handlePost("recoverFromMiswire", controller, use422Error, req);
    }

    /**
     * The body is a primitive int holding the IOC Dump Tag. Each dump has its own tag, which is
     * read from the IOCDumpData structure in StorageArray.
     */
    @POST
    @ApiOperation(value = "This procedure is used to request information about an IOC Dump. The parameter is an "
            + "IOC Dump Tag. The value of the tag is unique for each dump and may be obtained from "
            + "the IOCDumpData structure in StorageArray.",
    response = IOCDumpInfoReturn.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getIOCDumpInformation")
    public Response handlePostForgetIOCDumpInformation(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, int body)
            throws Exception {
        // The device is selected before the dump query is forwarded.
        setDevice(arrayIdOrWwn);
        // The int tag is passed to handlePost as the body.
        return handlePost("getIOCDumpInformation", controller, use422Error, req, body);
    }
}
