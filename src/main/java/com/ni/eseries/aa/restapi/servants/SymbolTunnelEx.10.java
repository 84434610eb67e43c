package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.AlarmUpdateDescriptor;
import devmgr.api.symbol.BundleKey;
import devmgr.api.symbol.ESMFirmwareUpdateDescriptor;
import devmgr.api.symbol.InitiatorCreationDescriptor;
import devmgr.api.symbol.InstanceReturned;
import devmgr.api.symbol.IscsiNegotiationDefaultsReturned;
import devmgr.api.symbol.IscsiSessionsReturned;
import devmgr.api.symbol.MgmtClientRecordReadDescriptor;
import devmgr.api.symbol.MgmtClientRecordReadResult;
import devmgr.api.symbol.MgmtClientRecordWriteDescriptor;
import devmgr.api.symbol.MirrorVolumeList;
import devmgr.api.symbol.PRegistrationList;
import devmgr.api.symbol.PendingHost;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SasStatisticsReturned;
import devmgr.api.symbol.TrayUpdateDescriptor;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * REST endpoint methods that forward requests to the array's SYMbol commands,
 * each one selecting the device and delegating to the shared handler.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")

public class SymbolTunnelEx extends BaseSymbolTunnel {

    /**
     * Each endpoint follows the same two steps: bind the array from the path, then pass the SYMbol
     * procedure name, controller choice, error style, request and optional body to handlePost. The
     * procedure name string must match the SYMbol procedure exactly, because it is the only thing
     * that tells the shared handler which command to run.
     */
    @POST
    @ApiOperation(value = "This procedure reads a range of (i.e. one or more) MgmtClient Record objects.", response = MgmtClientRecordReadResult.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("readMgmtClientRecords")

    public Response handlePostForreadMgmtClientRecords(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        MgmtClientRecordReadDescriptor payload
    ) throws Exception {
        // setDevice runs before handlePost so the handler acts on the array named in this
        // request's path (an id or WWN), not on one chosen by an earlier call.
        setDevice(arrayIdOrWwn);
        // The body is forwarded as a MgmtClientRecordReadDescriptor. The reply is documented as a
        // MgmtClientRecordReadResult covering one or more records.
        return this.handlePost("readMgmtClientRecords", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure saves a new value of the specified MgmtClientRecord.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("writeMgmtClientRecords")

    public Response handlePostForwriteMgmtClientRecords(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        MgmtClientRecordWriteDescriptor payload
    ) throws Exception {
        // The device is selected first for the same reason as in every other endpoint here:
        // handlePost works on whichever device was set last.
        setDevice(arrayIdOrWwn);
        // The descriptor carries the new record value. The documented reply is a ReturnCode rather
        // than the stored record.
        return this.handlePost("writeMgmtClientRecords", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure sets the allowed alarm controls.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("setAlarm")

    public Response handlePostForsetAlarm(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        AlarmUpdateDescriptor payload
    ) throws Exception {
        // The device is bound before the alarm settings are forwarded.
        setDevice(arrayIdOrWwn);
        // The AlarmUpdateDescriptor goes to the SYMbol procedure unchanged. This class adds no
        // checks of its own.
        return this.handlePost("setAlarm", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "Updates the Tray ID of a tray.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("updateTray")

    public Response handlePostForupdateTray(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        TrayUpdateDescriptor payload
    ) throws Exception {
        // The device is bound before the tray update is forwarded.
        setDevice(arrayIdOrWwn);
        // The TrayUpdateDescriptor passes through as received. Any check on the new tray ID
        // happens beyond this class.
        return this.handlePost("updateTray", controller, use422Error, req, payload);
    }

    /**
     * This GET variant exposes the same SYMbol procedure as the POST with the same path below. It
     * also goes through handlePost, with no body, so both verbs reach one command.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getPRegistrations")
    public Response handleGetForgetPRegistrations(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound before the body-less call.
        setDevice(arrayIdOrWwn);
        // No payload is passed, so the handlePost overload without a body is used.
        return this.handlePost("getPRegistrations", controller, use422Error, req);
    }
    
    /**
     * This procedure returns a list of persistent registrations on the array.
    */
    @POST
    @ApiOperation(value = "This procedure returns a list of persistent registrations on the array.", response = PRegistrationList.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("getPRegistrations")

    public Response handlePostForgetPRegistrations(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound first, as in the GET twin above.
        setDevice(arrayIdOrWwn);
        // This is identical to the GET handler above. Both verbs send the same procedure name with
        // no body.
        return this.handlePost("getPRegistrations", controller, use422Error, req);
    }

    @POST
    @ApiOperation(value = "This procedure resumes the communication between all mirrored pairs specified in the MirrorVolumeList.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("resumeMirrorList")

    public Response handlePostForresumeMirrorList(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        MirrorVolumeList payload
    ) throws Exception {
        // The device is bound before the mirror list is forwarded.
        setDevice(arrayIdOrWwn);
        // The whole MirrorVolumeList is sent in one call, so all listed pairs travel in a single
        // SYMbol command.
        return this.handlePost("resumeMirrorList", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure causes the storage array to be migrated from one feature bundle definition to another, as specified in the BundleKey argument.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("applyBundleKey")

    public Response handlePostForapplyBundleKey(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        BundleKey payload
    ) throws Exception {
        // The device is bound before the bundle key is applied.
        setDevice(arrayIdOrWwn);
        // The BundleKey body is forwarded as-is to migrate the array's feature bundle.
        return this.handlePost("applyBundleKey", controller, use422Error, req, payload);
    }

    /**
     * Removes all bundle keys that have been applied to change feature bundles.
    */
    @POST
    @ApiOperation(value = "Removes all bundle keys that have been applied to change feature bundles.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("removeBundleKeys")

    public Response handlePostForremoveBundleKeys(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound first. This operation takes no body.
        setDevice(arrayIdOrWwn);
        // No payload is sent; the command acts on all applied bundle keys.
        return this.handlePost("removeBundleKeys", controller, use422Error, req);
    }
    
    /**
     * This GET twin of the POST below reaches the same SYMbol procedure through handlePost with no
     * body.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getSasErrorStatistics")
    public Response handleGetForgetSasErrorStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req) 
        throws Exception {
        // The device is bound before the read.
        setDevice(arrayIdOrWwn);
        // The procedure name is shared with the POST handler, so both verbs return the same
        // statistics.
        return this.handlePost("getSasErrorStatistics", controller, use422Error, req);
    }
    
    /**
     * This procedure returns the SAS PHY error statistics for all SAS
     * devices in the storage array.
    */
    @POST
    @ApiOperation(value = "This procedure returns the SAS PHY error statistics for all SAS devices in the storage array.", 
    response = SasStatisticsReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("getSasErrorStatistics")
    public Response handlePostForgetSasErrorStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req) 
        throws Exception {
        // The device is bound first, as in the GET variant.
        setDevice(arrayIdOrWwn);
        // This is the same body-less call as the GET variant above.
        return this.handlePost("getSasErrorStatistics", controller, use422Error, req);
    }
     
    
    /**
     * Clears SAS PHY error statistics for SAS I/O controller and expander
     *  devices in the array
    */
    @POST
    @ApiOperation(value = "Clears SAS PHY error statistics for SAS I/O controller and expander devices in the array", 
    response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("clearSasErrorStatistics")
    public Response handlePostForclearSasErrorStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req) 
        throws Exception {
        // The device is bound before the statistics are cleared.
        setDevice(arrayIdOrWwn);
        // No body is passed; the clear applies across the controller and expander devices of the
        // selected array.
        return this.handlePost("clearSasErrorStatistics", controller, use422Error, req);
        
    }
    
    /**
     * This procedure returns data about active iSCSI sessions.
    */
    @POST
    @ApiOperation(value = "This procedure returns data about active iSCSI sessions.", response = IscsiSessionsReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("getIscsiSessions")

    public Response handlePostForgetIscsiSessions(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        String payload
    ) throws Exception {
        // The device is bound first.
        setDevice(arrayIdOrWwn);
        // The body is accepted as a raw String and forwarded without parsing here.
        return this.handlePost("getIscsiSessions", controller, use422Error, req, payload);
    }
    
    /**
     * This GET twin of the POST below shares the procedure name and sends no body.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getIscsiNegotiationDefaults")
    public Response handleGetForgetIscsiNegotiationDefaults(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound before the read.
        setDevice(arrayIdOrWwn);
        // The same call is made as in the POST variant.
        return this.handlePost("getIscsiNegotiationDefaults", controller, use422Error, req);
    }
    
    /**
     * This procedure returns the default values for negotiable settings for
     * sessions and connections. These represent the storage array's starting
     * point for negotiations.
    */
    @POST
    @ApiOperation(value = "This procedure returns the default values for negotiable settings for sessions and connections. These represent the storage array's starting point for negotiations.", response = IscsiNegotiationDefaultsReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("getIscsiNegotiationDefaults")
    public Response handlePostForgetIscsiNegotiationDefaults(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound first, as in the GET variant.
        setDevice(arrayIdOrWwn);
        // This is the same body-less call as the GET variant above.
        return this.handlePost("getIscsiNegotiationDefaults", controller, use422Error, req);
    }
    
    /**
     * This procedure creates a new initiator object.
    */
    @POST
    @ApiOperation(value = "This procedure creates a new initiator object.", response = InstanceReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("createInitiator")

    public Response handlePostForcreateInitiator(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        InitiatorCreationDescriptor payload
    ) throws Exception {
        // The device is bound before the initiator is created.
        setDevice(arrayIdOrWwn);
        // The InitiatorCreationDescriptor is forwarded unchanged. The documented reply is an
        // InstanceReturned.
        return this.handlePost("createInitiator", controller, use422Error, req, payload);
    }

    /**
     * This procedure deletes an initiator object.
    */
    @POST
    @ApiOperation(value = "This procedure deletes an initiator object.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("deleteInitiator")

    public Response handlePostFordeleteInitiator(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        String payload
    ) throws Exception {
        // The device is bound before the delete.
        setDevice(arrayIdOrWwn);
        // The body is a raw String passed through as received; this class does not interpret it.
        return this.handlePost("deleteInitiator", controller, use422Error, req, payload);
    }
    
    /**
     * This procedure is used to download a new firmware image to the ESM cards in a tray.
     * This procedure is identical in behavior to loadESMFirmware.  with respect to interpretation of
     * the argument and performing the download process.  It differs from that
     * command with respect to certain pre-validation checks it performs.  In
     * particular, it requires that an ESM firmware mismatch condition exist on
     * the indicated tray before it will proceed with the download.
    */
    @POST
    @ApiOperation(value = "This procedure is used to download a new firmware image to the ESM cards in a tray. This procedure is identical in behavior to loadESMFirmware. with respect to interpretation of the argument and performing the download process. It differs from that command with respect to certain pre-validation checks it performs. In particular, it requires that an ESM firmware mismatch condition exist on the indicated tray before it will proceed with the download.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("loadEsmFirmwareOnMismatch")

    public Response handlePostForloadEsmFirmwareOnMismatch(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        ESMFirmwareUpdateDescriptor payload
    ) throws Exception {
        // The device is bound before the firmware download.
        setDevice(arrayIdOrWwn);
        // The mismatch precondition described above is checked by the SYMbol procedure, not here.
        // This method only forwards the descriptor.
        return this.handlePost("loadEsmFirmwareOnMismatch", controller, use422Error, req, payload);
    }


    @POST
    @ApiOperation(value = "This procedure causes the controller to store some or all of the information contained in the PendingHost argument. The information is simply stored and made available for later retrieval (see getPendingHosts procedure); it is not incorporated into the configured topology, and it is not persisted to disk. If the controller determines that the pending definition is an exact match of configured topology elements, it does not store it. It bears pointing out that, for iSCSI, multiple ports belonging to the same initiator may be present in the pending host information - when this happens, the controller creates only a single initiator, no matter how many ports for that initiator are presented. No authentication is performed on this command.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("addPendingHost")

    public Response handlePostForaddPendingHost(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        PendingHost payload
    ) throws Exception {
        // The device is bound before the pending host is stored.
        setDevice(arrayIdOrWwn);
        // The PendingHost body is forwarded unchanged. Whether it is stored is decided by the
        // controller.
        return this.handlePost("addPendingHost", controller, use422Error, req, payload);
    }

    /**
     * The body here is a bare int tag rather than a descriptor object.
     */
    @POST
    @ApiOperation(value = "This procedure clears the Needs Attention signifying the availability of diagnostic data. The client must specify a correct tag. This procedure does not clears the DDC logs in the controller.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("clearDdcNeedsAttention")

    public Response handlePostForclearDdcNeedsAttention(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        int payload
    ) throws Exception {
        // The device is bound before the tag is sent.
        setDevice(arrayIdOrWwn);
        // The cast boxes the int so it travels as an object payload like the descriptors in the
        // other endpoints.
        return this.handlePost("clearDdcNeedsAttention", controller, use422Error, req, (Integer)payload);
    }
    
    /**
     * This command powers off the whole array. The reply is reported just before the power-down,
     * so no later request to this device can be expected to succeed.
     */
    @POST
    @ApiOperation(value = "This command provides a programmatic means of powering off a storage array The operation is performed as gracefully as possible. Once this command is received, all open sockets, except for those that have in-process commands, are closed, meaning that any new SYMbol commands attempted will receive an RPC error. SYMbol commands that are in-process when this command is received are allowed to continue execution. In-process SYMbol commands in the \"active\" category are guaranteed to complete; In-process commands in the \"passive\" category may complete, but there is no guarantee. This command returns and reports status just prior to the actual power down event. Authentication is required for this command.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("powerDownArray")
    public Response handlePostForpowerDownArray(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req) throws Exception {
        // The device is bound first, so the power-down targets the array named in the path.
        setDevice(arrayIdOrWwn);
        // No body is sent. The controller query parameter is still passed through like every other
        // endpoint.
        return this.handlePost("powerDownArray", controller, use422Error, req);
    }
}
