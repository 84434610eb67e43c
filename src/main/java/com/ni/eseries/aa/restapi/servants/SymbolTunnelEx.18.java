package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.AsyncMirrorGroupAddPrimaryMemberDescriptor;
import devmgr.api.symbol.DPLCoreDumpInfoReturn;
import devmgr.api.symbol.DPLCoreDumpOnDemandReturn;
import devmgr.api.symbol.DiskPoolExpansionDescriptor;
import devmgr.api.symbol.DiskPoolPriorityUpdateDescriptor;
import devmgr.api.symbol.DiskPoolReservedDriveCountUpdateDescriptor;
import devmgr.api.symbol.DiskPoolThresholdUpdateDescriptor;
import devmgr.api.symbol.DriveTemperatureReturned;
import devmgr.api.symbol.ExpansionCandidatesReturned;
import devmgr.api.symbol.PITConsistencyGroupViewCreationDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewRestartDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewStopDescriptor;
import devmgr.api.symbol.PITViewRWConversionDescriptor;
import devmgr.api.symbol.PITViewRestartDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.TrayTemperatureReturned;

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
 * REST endpoints that tunnel SYMbol procedures to a storage system. Each
 * endpoint selects the device and forwards the request to the shared
 * handlePost logic.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {
    @POST
    @ApiOperation(
        value = "This procedure will stop the specified PITConsistencyGroupView (and thus all of its associated member views).",
        response = ReturnCode.class
    )
    @ApiResponses({
        // 404 and 424 are the documented failures for an unknown or offline storage system;
        // procedure-level errors come back through handlePost, whose form depends on
        // verboseErrorResponse.
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("stopPITConsistencyGroupView")
    public Response handlePostForstopPITConsistencyGroupView(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITConsistencyGroupViewStopDescriptor payload

    ) throws Exception {

        // setDevice must run before handlePost: handlePost works on the device chosen here, so
        // swapping the two lines would forward to whatever device was set earlier. The same order
        // holds in every endpoint of this class.
        setDevice(arrayIdOrWwn);
        // The string passed to handlePost is the procedure name sent to the storage system and
        // must match the procedure exactly; it is kept equal to the @Path value, so renaming one
        // without the other sends a different procedure than the URL suggests.
        return handlePost("stopPITConsistencyGroupView", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will convert a read-only view to a read-write view.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("convertReadOnlyPITViewToReadWrite")
    public Response handlePostForconvertReadOnlyPITViewToReadWrite(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITViewRWConversionDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("convertReadOnlyPITViewToReadWrite", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will create a View on the specified PiTs in a Consistency Group.",
        response = ReturnCodeWithRef.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("createPITConsistencyGroupView")
    public Response handlePostForcreatePITConsistencyGroupView(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITConsistencyGroupViewCreationDescriptor payload

    ) throws Exception {

        // The documented response here is ReturnCodeWithRef, unlike the plain ReturnCode of most
        // endpoints, so callers get the reference of the created view.
        setDevice(arrayIdOrWwn);
        return handlePost("createPITConsistencyGroupView", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure forces the Disk Pool to a complete (optimal) state. This may be necessary if a drive is missing and the drive is not going to be replaced.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("setDiskPoolToComplete")
    public Response handlePostForsetDiskPoolToComplete(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload

    ) throws Exception {

        // The payload for this procedure is a raw String body, not a descriptor bean, so it
        // reaches handlePost as the JSON text the client sent.
        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolToComplete", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will set the Disk Pool Reconstruction and Background Operation priorities.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("setDiskPoolPriority")
    public Response handlePostForsetDiskPoolPriority(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        DiskPoolPriorityUpdateDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolPriority", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will set the Disk Pool Utilization Threshold values.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("setDiskPoolThreshold")
    public Response handlePostForsetDiskPoolThreshold(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        DiskPoolThresholdUpdateDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolThreshold", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will set the Disk Pool Reserved Drive Count value.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("setDiskPoolReservedDriveCount")
    public Response handlePostForsetDiskPoolReservedDriveCount(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        DiskPoolReservedDriveCountUpdateDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolReservedDriveCount", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure initiates a long-running operation to expand the capacity of a Disk Pool by adding one or more drives to it.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("startDiskPoolExpansion")
    public Response handlePostForstartDiskPoolExpansion(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        DiskPoolExpansionDescriptor payload

    ) throws Exception {

        // This starts a long-running expansion; the response returns the procedure's ReturnCode
        // when it is accepted, not when the expansion finishes.
        setDevice(arrayIdOrWwn);
        return handlePost("startDiskPoolExpansion", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure returns a list of drive sets that are candidates for use in expanding the given Disk Pool.",
        response = ExpansionCandidatesReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getDiskPoolExpansionCandidates")
    public Response handlePostForgetDiskPoolExpansionCandidates(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload

    ) throws Exception {

        // The payload here is a raw String body, forwarded to handlePost as sent, the same as
        // setDiskPoolToComplete.
        setDevice(arrayIdOrWwn);
        return handlePost("getDiskPoolExpansionCandidates", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure is used to clear the flag indicating that a DPL core dump needs to be retrieved without offloading it. Otherwise, the available DPL core dump will remain in controller memory until overwritten by a new DPL core dump.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("clearDPLCoreDumpNeedsRetrieved")
    public Response handlePostForclearDPLCoreDumpNeedsRetrieved(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        // This procedure takes no payload, so the four-argument form of handlePost is used.
        setDevice(arrayIdOrWwn);
        return handlePost("clearDPLCoreDumpNeedsRetrieved", controller, use422Error, req);
    }

    @POST
    @ApiOperation(
        value = "This procedure is used to request the information about a DPL core dump. The parameter is a DPL Core Dump Tag. The value of the tag is unique for each core dump and may be obtained from the DPLCoreDumpData structure in StorageArray.",
        response = DPLCoreDumpInfoReturn.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getDPLCoreDumpInformation")
    public Response handlePostForgetDPLCoreDumpInformation(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        int payload

    ) throws Exception {

        // The payload is a primitive int core dump tag; an empty or non-numeric body cannot bind
        // to int, so such a request fails in the framework before this method runs.
        setDevice(arrayIdOrWwn);
        return handlePost("getDPLCoreDumpInformation", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure is used to manually trigger a DPL Core Dump.",
        response = DPLCoreDumpOnDemandReturn.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("triggerDPLCoreDumpOnDemand")
    public Response handlePostFortriggerDPLCoreDumpOnDemand(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        // No payload is sent for an on-demand core dump; the shorter handlePost overload is used.
        setDevice(arrayIdOrWwn);
        return handlePost("triggerDPLCoreDumpOnDemand", controller, use422Error, req);
    }

    @POST
    @ApiOperation(
        value = "This procedure will add a member to an Async Mirror Group on the primary array. This is step 1 of the add member process.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("addAsyncMirrorGroupPrimaryMember")
    public Response handlePostForaddAsyncMirrorGroupPrimaryMember(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        AsyncMirrorGroupAddPrimaryMemberDescriptor payload

    ) throws Exception {

        // Per the operation text this is only step 1 of adding a member to the mirror group; this
        // endpoint forwards that step alone and does not chain any later step.
        setDevice(arrayIdOrWwn);
        return handlePost("addAsyncMirrorGroupPrimaryMember", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure disables a feature.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("disableFeatureByRef")
    public Response handlePostFordisableFeatureByRef(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload

    ) throws Exception {

        // The feature reference arrives as a raw String body and is forwarded unchanged; nothing
        // here checks that it names an existing feature.
        setDevice(arrayIdOrWwn);
        return handlePost("disableFeatureByRef", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will restart a Consistency Group View (restart all of its associated member Views).",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("restartPITConsistencyGroupView")
    public Response handlePostForrestartPITConsistencyGroupView(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITConsistencyGroupViewRestartDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("restartPITConsistencyGroupView", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will restart a PiT View.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("restartPITView")
    public Response handlePostForrestartPITView(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITViewRestartDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("restartPITView", controller, use422Error, req, payload);
    }

    /**
     * GET twin of the POST endpoint at the same path: JAX-RS picks the method by HTTP verb, so
     * both map to getEnclosureTemperatures. It carries no ApiOperation, so only the POST form
     * appears in the Swagger listing. It still calls handlePost with the procedure name, meaning a
     * GET is forwarded exactly like the POST and returns the same body.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getEnclosureTemperatures")
    public Response handleGetForgetEnclosureTemperatures(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getEnclosureTemperatures", controller, use422Error, req);
    }

    @POST
    @ApiOperation(
        value = "This procedure retrieves temperature data for each thermal sensor in each enclosure in the storage array.",
        response = TrayTemperatureReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getEnclosureTemperatures")
    public Response handlePostForgetEnclosureTemperatures(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        // Takes no body despite the JSON Consumes annotation; the procedure is forwarded with no
        // payload.
        setDevice(arrayIdOrWwn);
        return handlePost("getEnclosureTemperatures", controller, use422Error, req);
    }

    /**
     * GET twin of the POST getDriveTemperatures endpoint; same path, chosen by verb, and forwarded
     * through handlePost with no payload just like the POST form. It has no ApiOperation, so
     * Swagger documents only the POST variant.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getDriveTemperatures")
    public Response handleGetForgetDriveTemperatures(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getDriveTemperatures", controller, use422Error, req);
    }

    @POST
    @ApiOperation(
        value = "This procedure retrieves temperature data for drives in the storage array.",
        response = DriveTemperatureReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getDriveTemperatures")
    public Response handlePostForgetDriveTemperatures(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        // Same as the GET form: no body is read and the procedure is forwarded with no payload.
        setDevice(arrayIdOrWwn);
        return handlePost("getDriveTemperatures", controller, use422Error, req);
    }

}
