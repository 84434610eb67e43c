package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.ControllerRedundancyMode;
import devmgr.api.symbol.DdcExtent;
import devmgr.api.symbol.DdcLogDataReturned;
import devmgr.api.symbol.DriveFirmwareChunkDescriptor;
import devmgr.api.symbol.DriveFirmwareDownload;
import devmgr.api.symbol.DriveFirmwareStatus;
import devmgr.api.symbol.MgmtClientRecordDeleteDescriptor;
import devmgr.api.symbol.MirrorVolumeList;
import devmgr.api.symbol.PRegistrationList;
import devmgr.api.symbol.RTRUpdateDescription;
import devmgr.api.symbol.RTRUpdateDescriptor;
import devmgr.api.symbol.RecoverVolumeDescriptor;
import devmgr.api.symbol.RemoteCommunicationCheckDescriptor;
import devmgr.api.symbol.RemoteCommunicationCheckSampleList;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SocStatisticsReturned;
import devmgr.api.symbol.VolumeAttributeUpdateDescriptor;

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

@Path("storage-systems/{system-id}/symbol/")
@Api(value= "v2/symbol", basePath= "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {


    @POST
    @ApiOperation(value = "This procedure changes the mgmtClientAttribute for a volume.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("updateVolumeAttribute")
    public Response handlePostForupdateVolumeAttribute(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                       @QueryParam("controller") ControllerSelection controller,
                                                       @ApiParam(required = false, defaultValue = "true")
                                                       @QueryParam("verboseErrorResponse") boolean use422Error,
                                                       @ApiParam(required = true)
                                                       @PathParam("system-id") String arrayIdOrWwn,
                                                       @Context HttpServletRequest req, VolumeAttributeUpdateDescriptor payload)
            throws Exception {
        // The device must be set before handlePost, because the forwarded call is issued against
        // whatever device this instance currently holds. Reversing the two lines would send the
        // operation to a device left over from earlier state, or to none.
        this.setDevice(arrayIdOrWwn);
        // The string must stay identical to the symbol procedure name. A mismatch with the path
        // segment would not be caught at compile time.
        return this.handlePost("updateVolumeAttribute", controller, use422Error, req, payload);
    }

    /**
     * The body is taken as a raw String, not a typed bean, so JAX-RS does not parse it. Whatever
     * JSON text the client sends is handed to handlePost unchanged.
     */
    @POST
    @ApiOperation(value = "Clears all the unreadable sectors for the given Volume", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("clearUnreadableSectors")
    public Response handlePostForclearUnreadableSectors(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                        @QueryParam("controller") ControllerSelection controller,
                                                        @ApiParam(required = false, defaultValue = "true")
                                                        @QueryParam("verboseErrorResponse") boolean use422Error,
                                                        @ApiParam(required = true)
                                                        @PathParam("system-id") String arrayIdOrWwn,
                                                        @Context HttpServletRequest req, String payload)
            throws Exception {
        // Bind the device first; handlePost depends on it.
        this.setDevice(arrayIdOrWwn);
        // The raw payload text is forwarded with the operation name. An empty body arrives here as
        // an empty string rather than as null.
        return this.handlePost("clearUnreadableSectors", controller, use422Error, req, payload);
    }

    /**
     * Forwards a communication check. The swagger response type declares a sample list, not a
     * plain ReturnCode, so the caller should expect data back.
     */
    @POST
    @ApiOperation(value = "Sending an RVM Communication Check command", response = RemoteCommunicationCheckSampleList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("communicationCheck")
    public Response handlePostForcommunicationCheck(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                    @QueryParam("controller") ControllerSelection controller,
                                                    @ApiParam(required = false, defaultValue = "true")
                                                    @QueryParam("verboseErrorResponse") boolean use422Error,
                                                    @ApiParam(required = true)
                                                    @PathParam("system-id") String arrayIdOrWwn,
                                                    @Context HttpServletRequest req, RemoteCommunicationCheckDescriptor payload)
            throws Exception {
        // Same ordering rule: select the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The descriptor is forwarded as bound from the JSON body.
        return this.handlePost("communicationCheck", controller, use422Error, req, payload);
    }

    // Section: "Maintaining drive firmware"
    @POST
    @ApiOperation(value = "This procedure starts the parallel drive firmware download process.", response = DriveFirmwareStatus.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startDriveFirmwareDownload")
    public Response handlePostForstartDriveFirmwareDownload(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                            @QueryParam("controller") ControllerSelection controller,
                                                            @ApiParam(required = false, defaultValue = "true")
                                                            @QueryParam("verboseErrorResponse") boolean use422Error,
                                                            @ApiParam(required = true)
                                                            @PathParam("system-id") String arrayIdOrWwn,
                                                            @Context HttpServletRequest req, DriveFirmwareDownload payload)
            throws Exception {
        // Select the device before forwarding the start request.
        this.setDevice(arrayIdOrWwn);
        // The swagger response is DriveFirmwareStatus rather than ReturnCode, so the start call
        // returns status data.
        return this.handlePost("startDriveFirmwareDownload", controller, use422Error, req, payload);
    }

    /**
     * Sends one firmware chunk. In the swagger text this belongs to a download process begun by
     * startDriveFirmwareDownload, so chunks are meant to follow that call.
     */
    @POST
    @ApiOperation(value = "This procedure sends chunks to the parallel drive firmware download process.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("sendDriveFirmware")
    public Response handlePostForsendDriveFirmware(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                   @QueryParam("controller") ControllerSelection controller,
                                                   @ApiParam(required = false, defaultValue = "true")
                                                   @QueryParam("verboseErrorResponse") boolean use422Error,
                                                   @ApiParam(required = true)
                                                   @PathParam("system-id") String arrayIdOrWwn,
                                                   @Context HttpServletRequest req, DriveFirmwareChunkDescriptor payload)
            throws Exception {
        // Select the device before forwarding the chunk.
        this.setDevice(arrayIdOrWwn);
        // Each request carries one chunk descriptor. Ordering and completeness across chunks are
        // not checked in this handler.
        return this.handlePost("sendDriveFirmware", controller, use422Error, req, payload);
    }

    /**
     * Starts the drive download stage. The method takes no body, so handlePost is called with the
     * overload that has no payload argument.
     */
    @POST
    @ApiOperation(value = "This procedure starts the drive download stage of the parallel drive firmware download process.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("updateDriveFirmware")
    public Response handlePostForupdateDriveFirmware(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                     @QueryParam("controller") ControllerSelection controller,
                                                     @ApiParam(required = false, defaultValue = "true")
                                                     @QueryParam("verboseErrorResponse") boolean use422Error,
                                                     @ApiParam(required = true)
                                                     @PathParam("system-id") String arrayIdOrWwn,
                                                     @Context HttpServletRequest req)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // No payload argument is passed; only the request context accompanies the operation name.
        return this.handlePost("updateDriveFirmware", controller, use422Error, req);
    }

    /**
     * Stops the download process. Like updateDriveFirmware, it takes no body.
     */
    @POST
    @ApiOperation(value = "This procedure stops the parallel drive firmware download process.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("stopDriveFirmwareDownload")
    public Response handlePostForstopDriveFirmwareDownload(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                           @QueryParam("controller") ControllerSelection controller,
                                                           @ApiParam(required = false, defaultValue = "true")
                                                           @QueryParam("verboseErrorResponse") boolean use422Error,
                                                           @ApiParam(required = true)
                                                           @PathParam("system-id") String arrayIdOrWwn,
                                                           @Context HttpServletRequest req)
            throws Exception {
        // Select the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // Forwarded without a payload.
        return this.handlePost("stopDriveFirmwareDownload", controller, use422Error, req);
    }

    // Served for both GET and POST; both forward the same symbol operation.
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getDriveFirmwareDownloadProgress")
    public Response handleGetForgetDriveFirmwareDownloadProgress(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                                 @QueryParam("controller") ControllerSelection controller,
                                                                 @ApiParam(required = false, defaultValue = "true")
                                                                 @QueryParam("verboseErrorResponse") boolean use422Error,
                                                                 @ApiParam(required = true)
                                                                 @PathParam("system-id") String arrayIdOrWwn,
                                                                 @Context HttpServletRequest req)
            throws Exception {
        // The GET variant still goes through handlePost. It therefore forwards exactly what the
        // POST variant forwards, and the HTTP verb makes no difference downstream.
        this.setDevice(arrayIdOrWwn);
        // This operation name must stay identical to the one in the POST handler, or the two verbs
        // would diverge.
        return this.handlePost("getDriveFirmwareDownloadProgress", controller, use422Error, req);
    }

    /**
     * The POST twin of the GET handler above. It shares the same path and declares
     * DriveFirmwareStatus as its response.
     */
    @POST
    @ApiOperation(value = "This procedure gets the progress of the firmware download.", response = DriveFirmwareStatus.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getDriveFirmwareDownloadProgress")
    public Response handlePostForgetDriveFirmwareDownloadProgress(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                                  @QueryParam("controller") ControllerSelection controller,
                                                                  @ApiParam(required = false, defaultValue = "true")
                                                                  @QueryParam("verboseErrorResponse") boolean use422Error,
                                                                  @ApiParam(required = true)
                                                                  @PathParam("system-id") String arrayIdOrWwn,
                                                                  @Context HttpServletRequest req)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The name here must match the GET variant exactly.
        return this.handlePost("getDriveFirmwareDownloadProgress", controller, use422Error, req);
    }

    // Section: "Recovering volumes"

    @POST
    @ApiOperation(value = "This procedure creates a volume using the parameters of a volume that previously existed. "
            + "Since no data or parity initialization is performed on the volume, the prior data is preserved "
            + "resulting in a volume that is identical to the previous volume.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("recoverVolume")
    public Response handlePostForrecoverVolume(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                               @QueryParam("controller") ControllerSelection controller,
                                               @ApiParam(required = false, defaultValue = "true")
                                               @QueryParam("verboseErrorResponse") boolean use422Error,
                                               @ApiParam(required = true)
                                               @PathParam("system-id") String arrayIdOrWwn,
                                               @Context HttpServletRequest req, RecoverVolumeDescriptor payload)
            throws Exception {
        // Bind the device before forwarding the recover request.
        this.setDevice(arrayIdOrWwn);
        // The descriptor is forwarded as given. According to the swagger text, no initialization
        // is performed on the recovered volume, so the parameters sent decide what the prior data
        // is read as.
        return this.handlePost("recoverVolume", controller, use422Error, req, payload);
    }

    // Section: "Persistent reservations"
    @POST
    @ApiOperation(value = "This procedure returns a list of the persistent registrations for the specified volume.",
            response = PRegistrationList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPRegistrationsForVolume")
    public Response handlePostForgetPRegistrationsForVolume(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                            @QueryParam("controller") ControllerSelection controller,
                                                            @ApiParam(required = false, defaultValue = "true")
                                                            @QueryParam("verboseErrorResponse") boolean use422Error,
                                                            @ApiParam(required = true)
                                                            @PathParam("system-id") String arrayIdOrWwn,
                                                            @Context HttpServletRequest req, String payload)
            throws Exception {
        // The volume reference arrives as raw String text and is not parsed here.
        this.setDevice(arrayIdOrWwn);
        // The payload is forwarded unchanged with the operation name.
        return this.handlePost("getPRegistrationsForVolume", controller, use422Error, req, payload);
    }

    //Section: "Set simplex mode"
    @POST
    @ApiOperation(value = "This procedure is used to enable and disable Simplex mode.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setSimplexMode")
    public Response handlePostForsetSimplexMode(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                @QueryParam("controller") ControllerSelection controller,
                                                @ApiParam(required = false, defaultValue = "true")
                                                @QueryParam("verboseErrorResponse") boolean use422Error,
                                                @ApiParam(required = true)
                                                @PathParam("system-id") String arrayIdOrWwn,
                                                @Context HttpServletRequest req, ControllerRedundancyMode payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The redundancy mode bean is forwarded as bound; the same call both enables and disables
        // simplex mode, depending on the payload.
        return this.handlePost("setSimplexMode", controller, use422Error, req, payload);
    }

    // Section: "Signal ready to remove (SRTR) - deprecated."
    @POST
    @ApiOperation(value = "This procedure turns the Ready to Remove indicator light on or off or "
            + "puts the Ready to Remove indicator into automatic mode, for the component specified in the "
            + "RTRUpdateDescriptor. "
            + "This procedure is deprecated. The requestRemoval procedure should be used instead.",
            response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("requestToRemove")
    public Response handlePostForrequestToRemove(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                 @QueryParam("controller") ControllerSelection controller,
                                                 @ApiParam(required = false, defaultValue = "true")
                                                 @QueryParam("verboseErrorResponse") boolean use422Error,
                                                 @ApiParam(required = true)
                                                 @PathParam("system-id") String arrayIdOrWwn,
                                                 @Context HttpServletRequest req,
                                                 RTRUpdateDescriptor payload)
            throws Exception {
        // Bind the device before forwarding this deprecated operation.
        this.setDevice(arrayIdOrWwn);
        // The payload type here is RTRUpdateDescriptor. The newer requestRemoval takes
        // RTRUpdateDescription, so the two are not interchangeable.
        return this.handlePost("requestToRemove", controller, use422Error, req, payload);
    }

    // Section: "Send inter-controller discrete lines"
    // Served for both GET and POST; both forward the same symbol operation.
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("issueDiscreteLinesTest")
    public Response handleGetForissueDiscreteLinesTest(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                       @QueryParam("controller") ControllerSelection controller,
                                                       @ApiParam(required = false, defaultValue = "true")
                                                       @QueryParam("verboseErrorResponse") boolean use422Error,
                                                       @ApiParam(required = true)
                                                       @PathParam("system-id") String arrayIdOrWwn,
                                                       @Context HttpServletRequest req)
            throws Exception {
        // The GET variant forwards through handlePost, exactly like its POST twin.
        this.setDevice(arrayIdOrWwn);
        // No payload is passed; the test takes only the operation name and request context.
        return this.handlePost("issueDiscreteLinesTest", controller, use422Error, req);
    }

    /**
     * The POST twin, on the same path as the GET handler above.
     */
    @POST
    @ApiOperation(value = "This procedure executes the inter-controller discrete line diagnostics test.",
            response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("issueDiscreteLinesTest")
    public Response handlePostForissueDiscreteLinesTest(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                        @QueryParam("controller") ControllerSelection controller,
                                                        @ApiParam(required = false, defaultValue = "true")
                                                        @QueryParam("verboseErrorResponse") boolean use422Error,
                                                        @ApiParam(required = true)
                                                        @PathParam("system-id") String arrayIdOrWwn,
                                                        @Context HttpServletRequest req)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The operation name must match the GET variant.
        return this.handlePost("issueDiscreteLinesTest", controller, use422Error, req);
    }

    // Section: "Get diagnostic data capture (DDC)"
    @POST
    @ApiOperation(value = "This procedure allows a client to retrieve diagnostic information from the storage "
            + "array's diagnostic data capture. "
            + "The client must specify a correct tag and appropriate chunk number. "
            + "In case of failure, the client must either (1) retry the current chunk number or (2) discard any "
            + "partially-received log data and retry from the first chunk number "
            + "(which is one - zero is not a valid chunk number).",
            response = DdcLogDataReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getDdcLog")
    public Response handlePostForgetDdcLog(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                           @QueryParam("controller") ControllerSelection controller,
                                           @ApiParam(required = false, defaultValue = "true")
                                           @QueryParam("verboseErrorResponse") boolean use422Error,
                                           @ApiParam(required = true)
                                           @PathParam("system-id") String arrayIdOrWwn,
                                           @Context HttpServletRequest req, DdcExtent payload)
            throws Exception {
        // Bind the device before forwarding the chunk request.
        this.setDevice(arrayIdOrWwn);
        // Per the swagger text, chunk numbering starts at one and zero is not valid. The extent is
        // forwarded unchecked, so those rules are left to the device.
        return this.handlePost("getDdcLog", controller, use422Error, req, payload);
    }

    //Section: "SOC statistics."
    @POST
    @ApiOperation(value = "Set SOC error statistics baseline information",
        response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("clearSocErrorStatistics")
    public Response handlePostForclearSocErrorStatistics(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                         @QueryParam("controller") ControllerSelection controller,
                                                         @ApiParam(required = false, defaultValue = "true")
                                                         @QueryParam("verboseErrorResponse") boolean use422Error,
                                                         @ApiParam(required = true)
                                                         @PathParam("system-id") String arrayIdOrWwn,
                                                         @Context HttpServletRequest req, String payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The raw String payload is forwarded unchanged. Per the swagger text, this sets the
        // statistics baseline.
        return this.handlePost("clearSocErrorStatistics", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure returns SOC error statistics.", response = SocStatisticsReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSocErrorStatistics")
    public Response handlePostForgetSocErrorStatistics(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                       @QueryParam("controller") ControllerSelection controller,
                                                       @ApiParam(required = false, defaultValue = "true")
                                                       @QueryParam("verboseErrorResponse") boolean use422Error,
                                                       @ApiParam(required = true)
                                                       @PathParam("system-id") String arrayIdOrWwn,
                                                       @Context HttpServletRequest req, String payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The raw text body is forwarded as is. The swagger response declares
        // SocStatisticsReturned.
        return this.handlePost("getSocErrorStatistics", controller, use422Error, req, payload);
    }

    // Section: "Signal ready to remove (SRTR)."
    @POST
    @ApiOperation(value = "This procedure turns the Ready to Remove indicator light on or off or "
            + "puts the Ready to Remove indicator into automatic mode, "
            + "for the component specified in the RTRUpdateDescriptor.",
            response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("requestRemoval")
    public Response handlePostForrequestRemoval(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                @QueryParam("controller") ControllerSelection controller,
                                                @ApiParam(required = false, defaultValue = "true")
                                                @QueryParam("verboseErrorResponse") boolean use422Error,
                                                @ApiParam(required = true)
                                                @PathParam("system-id") String arrayIdOrWwn,
                                                @Context HttpServletRequest req, RTRUpdateDescription payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The payload type is RTRUpdateDescription, unlike the RTRUpdateDescriptor used by
        // requestToRemove.
        return this.handlePost("requestRemoval", controller, use422Error, req, payload);
    }

    // Section: "Mirror data operations"

    @POST
    @ApiOperation(value = "This procedure suspends the communication between all mirrored pairs specified "
            + "in the MirrorVolumeList.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("suspendMirrorList")
    public Response handlePostForsuspendMirrorList(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                   @QueryParam("controller") ControllerSelection controller,
                                                   @ApiParam(required = false, defaultValue = "true")
                                                   @QueryParam("verboseErrorResponse") boolean use422Error,
                                                   @ApiParam(required = true)
                                                   @PathParam("system-id") String arrayIdOrWwn,
                                                   @Context HttpServletRequest req, MirrorVolumeList payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The whole list goes out in a single forwarded call, not one call per mirrored pair.
        return this.handlePost("suspendMirrorList", controller, use422Error, req, payload);
    }

    // Section: "MgmtClient utility functions"
    @POST
    @ApiOperation(value = "This procedure deletes a range of (i.e. one or more) specified MgmtCleintRecords.",
            response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteMgmtClientRecords")
    public Response handlePostFordeleteMgmtClientRecords(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                         @QueryParam("controller") ControllerSelection controller,
                                                         @ApiParam(required = false, defaultValue = "true")
                                                         @QueryParam("verboseErrorResponse") boolean use422Error,
                                                         @ApiParam(required = true)
                                                         @PathParam("system-id") String arrayIdOrWwn,
                                                         @Context HttpServletRequest req, MgmtClientRecordDeleteDescriptor payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The delete descriptor is forwarded as bound. Per the swagger text, a single request may
        // delete one or more records.
        return this.handlePost("deleteMgmtClientRecords", controller, use422Error, req, payload);
    }

}
