package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.CheckedPendingHostListReturned;
import devmgr.api.symbol.DriveReplacementDescriptor;
import devmgr.api.symbol.EnvCardLogDataReturned;
import devmgr.api.symbol.HostPropertiesUpdateDescriptor;
import devmgr.api.symbol.InitiatorPropertiesUpdateDescriptor;
import devmgr.api.symbol.IscsiEntityPropertiesUpdateDescriptor;
import devmgr.api.symbol.IscsiInterfacePropertiesUpdateDescriptor;
import devmgr.api.symbol.IscsiStatisticsReportType;
import devmgr.api.symbol.IscsiStatisticsReturned;
import devmgr.api.symbol.PendingHost;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.StorageArrayPropertiesUpdateDescriptor;
import devmgr.api.symbol.TargetPropertiesUpdateDescriptor;
import devmgr.api.symbol.TrayAttributeUpdateDescriptor;
import devmgr.api.symbol.UnconfiguredInitiatorsReturned;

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

/*
 * REST endpoint handlers that forward storage-array operations to the SYMbol layer.
 * Each handler selects the target device and then delegates to handlePost.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

    @POST
    @ApiOperation(value = "This procedure sets arbitrary \"attribute data\" for a specified tray enclosure."
            + " Only the attributes specified in the argument are affected by this operation."
            + " The old data in an affected attribute is completely overwritten by the new attribute data.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setTrayAttributes")
    public Response handlePostForsetTrayAttributes(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            TrayAttributeUpdateDescriptor payload) throws Exception {
        // When the "controller" query parameter is omitted, JAX-RS passes null for this
        // object-typed parameter. The Swagger default of "auto" appears only in the documentation,
        // so handlePost receives null in that case.
        setDevice(arrayIdOrWwn);
        // Only the attributes present in the descriptor are sent. Any attribute that is included
        // overwrites the old tray data completely rather than merging with it.
        return handlePost("setTrayAttributes", controller, use422Error, req, payload);
    }

    /**
     * The body is bound as a raw String and forwarded unparsed. Any validation of its content
     * therefore happens only after handlePost sends it on.
     */
    @POST
    @ApiOperation(value = "This procedure gets the log data for the indicated environmental card.", response = EnvCardLogDataReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getEnvCardLogData")
    public Response handlePostForgetEnvCardLogData(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The environmental-card identifier arrives as the plain request body, not as a JSON
        // object. It reaches handlePost unchanged.
        return handlePost("getEnvCardLogData", controller, use422Error, req, payload);
    }

    /**
     * The pending host descriptor from the request body is forwarded as the procedure's only
     * argument.
     */
    @POST
    @ApiOperation(value = "This procedure is subject to SYMbol authentication.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("configurePendingHost")
    public Response handlePostForconfigurePendingHost(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            PendingHost payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("configurePendingHost", controller, use422Error, req, payload);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPendingHosts")
    public Response handleGetForgetPendingHosts(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        // This call has no payload, so it uses the handlePost overload that takes only the name,
        // controller, error flag and request.
        return handlePost("getPendingHosts", controller, use422Error, req);
    }

    /**
     * This is the documented POST counterpart of the GET route above. It has an empty operation
     * description and reports CheckedPendingHostListReturned as its response.
     */
    @POST
    @ApiOperation(value = "", response = CheckedPendingHostListReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPendingHosts")
    public Response handlePostForgetPendingHosts(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        // The call is identical to the GET handler's, so the two routes must be changed together
        // to keep them in step.
        return handlePost("getPendingHosts", controller, use422Error, req);
    }

    /**
     * No body is read. The refresh is triggered by the procedure name alone.
     */
    @POST
    @ApiOperation(value = "This procedure causes the storage array to refresh its idea of the network"
            + " address information for the iSNS server", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("refreshIsnsServerLocation")
    public Response handlePostForrefreshIsnsServerLocation(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("refreshIsnsServerLocation", controller, use422Error, req);
    }

    /**
     * Only the selected properties in the descriptor are changed, on the array resolved by
     * setDevice.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected properties for the storage array that is the recipient of the call.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setStorageArrayProperties")
    public Response handlePostForsetStorageArrayProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            StorageArrayPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setStorageArrayProperties", controller, use422Error, req, payload);
    }

    /**
     * The reset is logical: the firmware records a baseline snapshot and does not clear its
     * counters. The baseline applies to both controllers, so the controller query value does not
     * limit the reset to one of them. If only one controller resets later, the two go out of sync,
     * and the timestamps returned with getIscsiStatistics show this.
     */
    @POST
    @ApiOperation(value = "This procedure, from the client's perspective, resets the iSCSI statistical counters"
            + " to zero. It is a logical reset in the sense that the raw counts maintained in"
            + " hardware and firmware are not actually reset; instead the firmware makes a snapshot"
            + " of the current counter values and uses that to report deltas in counts when the"
            + " statistics are fetched. The new baseline time is applied to both controllers, so that"
            + " their counts are in sync with one another. If one controller resets without the other resetting,"
            + " the counters become effectively out of sync and the client is made aware of this fact"
            + " by the timestamp data reported along with the statistics.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setIscsiStatisticsBaseline")
    public Response handlePostForsetIscsiStatisticsBaseline(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        // No payload is sent. The baseline time is taken on the array side.
        setDevice(arrayIdOrWwn);
        return handlePost("setIscsiStatisticsBaseline", controller, use422Error, req);
    }

    /**
     * The body names the iSCSI interface as a raw String. The refresh covers the port IP address,
     * subnet mask and gateway.
     */
    @POST
    @ApiOperation(value = "This procedure performs a refresh of the DHCP parameters for the iSCSI interface specified by the input argument."
            + " The affected parameters are port IP address, subnet mask, and gateway IP address.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("refreshIscsiDhcpParameters")
    public Response handlePostForrefreshIscsiDhcpParameters(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("refreshIscsiDhcpParameters", controller, use422Error, req, payload);
    }

    /**
     * Even though this call reads no state, it is a POST and is forwarded like state-changing
     * procedures. Per its description, it has the same setup requirements as they do.
     */
    @POST
    @ApiOperation(value = "This procedure validates the clients storage array password and reports a return code indicating"
            + " whether or not the password is valid. Even though it does not modify the state of the array, this"
            + " procedure behaves the same and has the same setup requirements as a procedure that does modify the state"
            + " of the array.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("validatePassword")
    public Response handlePostForvalidatePassword(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        // No body is read here. Only the procedure name is forwarded, so any password checked
        // comes from the request or session that handlePost receives.
        setDevice(arrayIdOrWwn);
        return handlePost("validatePassword", controller, use422Error, req);
    }

    /**
     * The target properties descriptor from the request body is forwarded unchanged.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected Target properties as indicated by the input argument.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setTargetProperties")
    public Response handlePostForsetTargetProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            TargetPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setTargetProperties", controller, use422Error, req, payload);
    }

    /**
     * Only the interface properties selected in the descriptor are changed.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected properties of a controller iSCSI interface, as indicated"
            + " by the input argument.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setIscsiInterfaceProperties")
    public Response handlePostForsetIscsiInterfaceProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            IscsiInterfacePropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setIscsiInterfaceProperties", controller, use422Error, req, payload);
    }

    /**
     * The report type in the body chooses between raw counts, measured from controller
     * start-of-day, and counts relative to the last setIscsiStatisticsBaseline. With no baseline
     * set since start-of-day, the two give the same deltas.
     */
    @POST
    @ApiOperation(value = "This procedure returns iSCSI statistical data collected by the storage array."
            + " The caller may request either the \"raw\" counts, which are relative to controller start-of-day,"
            + " or baseline-relative counters, which are relative to the baseline which was last set"
            + " using the setIscsiStatisticsBaselilne procedure. If the user has not set a baseline"
            + " since controller start-of-day, then the time at start-of-day is the default baseline time.", response = IscsiStatisticsReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getIscsiStatistics")
    public Response handlePostForgetIscsiStatistics(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            IscsiStatisticsReportType payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getIscsiStatistics", controller, use422Error, req, payload);
    }

    /**
     * The session identifier is bound to a primitive int body. A missing or non-numeric body
     * cannot bind to it, so such a request fails before this method runs rather than passing null.
     */
    @POST
    @ApiOperation(value = "This procedure forcibly terminates an iSCSI session.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("stopIscsiSession")
    public Response handlePostForstopIscsiSession(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int is boxed on its way to handlePost's payload argument.
        return handlePost("stopIscsiSession", controller, use422Error, req, payload);
    }

    /**
     * This procedure covers what moveHost and renameHost did, in a single descriptor.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected host properties as indicated by the input argument. "
            + "It is a replacement for the deprecated moveHost, renameHost.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setHostProperties")
    public Response handlePostForsetHostProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            HostPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setHostProperties", controller, use422Error, req, payload);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getUnconfiguredInitiators")
    public Response handleGetForgetUnconfiguredInitiators(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getUnconfiguredInitiators", controller, use422Error, req);
    }

    /**
     * An initiator counts as unconfigured when no host is associated with it. The list includes
     * only initiators the array has detected.
     */
    @POST
    @ApiOperation(value = "This procedure returns a list of initiators that have been detected by the storage array,"
            + " but which are not configured into the storage array topology. An initiator is considered unconfigured"
            + " if it is not associated with a host.", response = UnconfiguredInitiatorsReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getUnconfiguredInitiators")
    public Response handlePostForgetUnconfiguredInitiators(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getUnconfiguredInitiators", controller, use422Error, req);
    }

    /**
     * The iSCSI entity properties are array-wide, so the controller query value selects the path
     * used, not the scope of the change.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected iSCSI entity properties for the storage array"
            + " as indicated by the input argument.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setIscsiEntityProperties")
    public Response handlePostForsetIscsiEntityProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            IscsiEntityPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setIscsiEntityProperties", controller, use422Error, req, payload);
    }

    /**
     * Only the selected initiator properties in the descriptor are updated.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected Initiator properties as indicated by the input argument.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setInitiatorProperties")
    public Response handlePostForsetInitiatorProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            InitiatorPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setInitiatorProperties", controller, use422Error, req, payload);
    }

    /**
     * The drive being replaced must belong to a volume group and be failed or not present. The
     * replacement drive must be unassigned or a fully integrated hot spare. If either condition
     * fails, the rejection comes back through the returned ReturnCode, not from this handler.
     */
    @POST
    @ApiOperation(value = "This procedure causes a drive, A, that is not part of a volume group to replace"
            + " a drive, B, that is part of a volume group. The end result is that the volume"
            + " group drive composition is redefined to include A, and exclude B. The only candidate drives"
            + " for being replaced are those that belong to a volume group and are either not-present or"
            + " are failed. The only candidate drives for replacing a drive are those that are either"
            + " unassigned or are a fully-integrated hot spare.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("replaceDrive")
    public Response handlePostForreplaceDrive(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            DriveReplacementDescriptor payload) throws Exception {
        // The group's drive set is changed by the array itself. This handler only resolves the
        // device and forwards the descriptor.
        setDevice(arrayIdOrWwn);
        return handlePost("replaceDrive", controller, use422Error, req, payload);
    }
}
