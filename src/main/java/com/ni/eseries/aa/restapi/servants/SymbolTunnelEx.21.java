package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.CoWRepositoryAnalysisResultsReturned;
import devmgr.api.symbol.CumulativeStatisticsBundleListReturned;
import devmgr.api.symbol.CumulativeStatisticsListDescriptor;
import devmgr.api.symbol.FlashCacheAnalyticsCreationDescriptor;
import devmgr.api.symbol.FlashCacheAnalyticsReturned;
import devmgr.api.symbol.InitiatorTargetInitialProperties;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRefList;
import devmgr.api.symbol.SAViewPasswordDigestReturned;
import devmgr.api.symbol.SNMPCommunityAddDescriptorList;
import devmgr.api.symbol.SNMPCommunityParamsUpdateDescriptorList;
import devmgr.api.symbol.SNMPCommunityRefList;
import devmgr.api.symbol.SNMPSystemVariablesUpdateDescriptor;
import devmgr.api.symbol.SNMPTrapDestinationAddDescriptorList;
import devmgr.api.symbol.SNMPTrapDestinationRefList;
import devmgr.api.symbol.ScsiRemoteConnectionsReturned;
import devmgr.api.symbol.SnapshotConversionDescriptor;
import devmgr.api.symbol.SystemAttributeDefaultsReturned;
import devmgr.api.symbol.ThinVolumeCapacityQuotaUpdateDescriptor;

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
 * REST endpoint handlers that select a storage device, then forward each request
 * to the symbol tunnel under a named operation.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

    /**
     * This handler forwards analyzeCopyOnWriteRepository with the body as a raw String. The
     * documented response type is CoWRepositoryAnalysisResultsReturned. Documented errors are 404
     * when the device is not found and 424 when it is offline.
     */
    @POST
    @ApiOperation(value = "This procedure will run an analysis on the metadata contained in a copy-on-write repository to identify possible causes for failure.",
        response = CoWRepositoryAnalysisResultsReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("analyzeCopyOnWriteRepository")
    public Response handlePostForanalyzeCopyOnWriteRepository(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        // The device is set from the path segment before forwarding, so that handlePost sends the
        // operation to the array named in this URL. Every handler in this class keeps this order:
        // setDevice first, then handlePost.
        setDevice(arrayIdOrWwn);
        // The operation name passed on matches the @Path segment of this method. Renaming one
        // without the other would make the URL and the forwarded operation differ. The body is
        // taken as a raw String here, so it is forwarded without being bound to a descriptor type.
        return handlePost("analyzeCopyOnWriteRepository", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards convertSnapshotsToPITGroups. Its body is bound to
     * SnapshotConversionDescriptor, and ReturnCode is the documented result.
     */
    @POST
    @ApiOperation(value = "This procedure will convert all snapshots of a given base volume to PiT groups.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("convertSnapshotsToPITGroups")
    public Response handlePostForconvertSnapshotsToPITGroups(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SnapshotConversionDescriptor payload) throws Exception {

        // The device is set before the conversion is forwarded, so that it runs on the array in
        // the path.
        setDevice(arrayIdOrWwn);
        return handlePost("convertSnapshotsToPITGroups", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards getFlashCacheAnalytics with a raw String body. The documented result
     * is FlashCacheAnalyticsReturned.
     */
    @POST
    @ApiOperation(value = "This procedure retrieves analytics data from the last capture period. It returns the cache hits for various sizes of flash cache.",
        response = FlashCacheAnalyticsReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getFlashCacheAnalytics")
    public Response handlePostForgetFlashCacheAnalytics(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getFlashCacheAnalytics", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards stopFlashCacheAnalytics with a raw String body. ReturnCode is the
     * documented result.
     */
    @POST
    @ApiOperation(value = "This procedure stops the collection of analytics data for flash cache. It disables the collection of cache hits.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("stopFlashCacheAnalytics")
    public Response handlePostForstopFlashCacheAnalytics(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("stopFlashCacheAnalytics", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards startFlashCacheAnalytics with a raw String body. Per its description,
     * the operation resets the analytics counters before capture begins.
     */
    @POST
    @ApiOperation(value = "This procedure starts collecting analytics data for flash cache. It resets analytics counters and begins capturing cache data.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startFlashCacheAnalytics")
    public Response handlePostForstartFlashCacheAnalytics(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("startFlashCacheAnalytics", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards createFlashCacheAnalytics with a FlashCacheAnalyticsCreationDescriptor
     * body. The description states that the flash cache it creates has zero size and no
     * repository.
     */
    @POST
    @ApiOperation(value = "This procedure creates a zero size FlashCache for performing analytics. It creates a flashcache with no repository to allow collection of projected cache hits during I/O.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("createFlashCacheAnalytics")
    public Response handlePostForcreateFlashCacheAnalytics(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        FlashCacheAnalyticsCreationDescriptor payload) throws Exception {

        // The device is selected first, so that the analytics cache is created on the array in the
        // path.
        setDevice(arrayIdOrWwn);
        return handlePost("createFlashCacheAnalytics", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards getCumulativeStatisticsBundles. The CumulativeStatisticsListDescriptor
     * body describes which statistics are requested.
     */
    @POST
    @ApiOperation(value = "This procedure is used to request a list of bundles of statistical data. The argument describes the statistics being requested.",
        response = CumulativeStatisticsBundleListReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getCumulativeStatisticsBundles")
    public Response handlePostForgetCumulativeStatisticsBundles(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        CumulativeStatisticsListDescriptor payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getCumulativeStatisticsBundles", controller, use422Error, req, payload);
    }

    /**
     * The GET form of getSystemAttributeDefaults takes no body. It forwards under the same
     * operation name as the POST form below, through handlePost, so both verbs reach the same
     * tunnel operation.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSystemAttributeDefaults")
    public Response handleGetForgetSystemAttributeDefaults(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req) throws Exception {

        // The same ordering applies to the GET form: the device is selected before the call is
        // forwarded.
        setDevice(arrayIdOrWwn);
        // This uses the handlePost overload without a payload, matching the fact that no request
        // body is declared for this method.
        return handlePost("getSystemAttributeDefaults", controller, use422Error, req);
    }

    /**
     * This is the POST counterpart of the GET handler above and shares its path and operation
     * name. It also declares no body parameter, so it forwards through the same no-payload
     * overload.
     */
    @POST
    @ApiOperation(value = "This procedure returns the default values for system attributes.",
        response = SystemAttributeDefaultsReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSystemAttributeDefaults")
    public Response handlePostForgetSystemAttributeDefaults(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getSystemAttributeDefaults", controller, use422Error, req);
    }

    /**
     * This handler forwards setThinVolumeProvisionedCapacityQuota with a
     * ThinVolumeCapacityQuotaUpdateDescriptor body. ReturnCode is the documented result.
     */
    @POST
    @ApiOperation(value = "This procedure will set a thin volume's provisioned capacity quota. This is the maximum value to which a thin volume's repository can grow.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setThinVolumeProvisionedCapacityQuota")
    public Response handlePostForsetThinVolumeProvisionedCapacityQuota(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        ThinVolumeCapacityQuotaUpdateDescriptor payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setThinVolumeProvisionedCapacityQuota", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards setSNMPCommunityParams. Its body is a list descriptor, so one request
     * can carry several community updates.
     */
    @POST
    @ApiOperation(value = "This procedure is used to modify an existing SNMP community.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setSNMPCommunityParams")
    public Response handlePostForsetSNMPCommunityParams(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPCommunityParamsUpdateDescriptorList payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setSNMPCommunityParams", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards setSNMPSystemVariables with a single
     * SNMPSystemVariablesUpdateDescriptor body.
     */
    @POST
    @ApiOperation(value = "This procedure is used to set values of user-settable SNMP system variables.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setSNMPSystemVariables")
    public Response handlePostForsetSNMPSystemVariables(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPSystemVariablesUpdateDescriptor payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setSNMPSystemVariables", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards removeSNMPCommunity. Its body is a list of community references.
     */
    @POST
    @ApiOperation(value = "This procedure is used to remove a previous configured SNMP community from the list of known community strings.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("removeSNMPCommunity")
    public Response handlePostForremoveSNMPCommunity(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPCommunityRefList payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("removeSNMPCommunity", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards removeSNMPTrapDestination. Its body is a list of trap destination
     * references.
     */
    @POST
    @ApiOperation(value = "This procedure is used to remove a previously configured SNMP trap destination.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("removeSNMPTrapDestination")
    public Response handlePostForremoveSNMPTrapDestination(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPTrapDestinationRefList payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("removeSNMPTrapDestination", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards addSNMPCommunity with a list of add descriptors. The documented result
     * is ReturnCodeWithRefList rather than a plain ReturnCode.
     */
    @POST
    @ApiOperation(value = "This procedure is used to add a known SNMP community string. SNMP GET/SET requests are only allowed for known communities.",
        response = ReturnCodeWithRefList.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("addSNMPCommunity")
    public Response handlePostForaddSNMPCommunity(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPCommunityAddDescriptorList payload) throws Exception {

        // The device is selected first, so that the communities are added on the array in the
        // path.
        setDevice(arrayIdOrWwn);
        return handlePost("addSNMPCommunity", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards addSNMPTrapDestination with a list of add descriptors. The documented
     * result is ReturnCodeWithRefList.
     */
    @POST
    @ApiOperation(value = "This procedure is used to add an SNMP trap destination.",
        response = ReturnCodeWithRefList.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("addSNMPTrapDestination")
    public Response handlePostForaddSNMPTrapDestination(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPTrapDestinationAddDescriptorList payload) throws Exception {

        // The device is selected first, so that the trap destinations are added on the array in
        // the path.
        setDevice(arrayIdOrWwn);
        return handlePost("addSNMPTrapDestination", controller, use422Error, req, payload);
    }

    /**
     * This handler takes a raw String body. Whatever JSON the client sends is forwarded as given
     * under setSAViewPassword, without typed binding in this layer.
     */
    @POST
    @ApiOperation(value = "This procedure is used to set the initial view array password or change an existing view array password.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setSAViewPassword")
    public Response handlePostForsetSAViewPassword(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        // The device must be set before forwarding, so that the password change goes to the array
        // in the path.
        setDevice(arrayIdOrWwn);
        return handlePost("setSAViewPassword", controller, use422Error, req, payload);
    }

    /**
     * The GET form of getSAViewPasswordDigest takes no body. Like the POST form further down, it
     * forwards the same operation through handlePost without a payload.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSAViewPasswordDigest")
    public Response handleGetForgetSAViewPasswordDigest(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req) throws Exception {

        // The device is selected first, so that the digest is read from the array named in the
        // path.
        setDevice(arrayIdOrWwn);
        return handlePost("getSAViewPasswordDigest", controller, use422Error, req);
    }

    /**
     * This is the POST counterpart of the digest GET handler. It declares no body, so both verbs
     * forward identically.
     */
    @POST
    @ApiOperation(value = "This procedure is used to retrieve the digest of the view array password and its associated salt value which are saved in the array by the setViewPassword procedure. If the view array password isn't set, the procedure returns a random salt value and the digest of the salt value message.",
        response = SAViewPasswordDigestReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSAViewPasswordDigest")
    public Response handlePostForgetSAViewPasswordDigest(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getSAViewPasswordDigest", controller, use422Error, req);
    }

    /**
     * The operation description says this call must be issued to each controller independently.
     * For that, callers pass controller=a or controller=b rather than auto. Selection is passed
     * through unchanged to handlePost.
     */
    @POST
    @ApiOperation(value = "This procedure returns information on the available connections between two arrays. This can be used prior to creation of an AsyncMirrorGroup to determine if there are wiring or other connection configuration issues between the two arrays. A call to this procedure acts like a ping test between the arrays and returns back information on the connections that succeed. This must be issued to each controller independently and should be called in fibre channel environments after activation of fibre channel remote mirroring.",
        response = ScsiRemoteConnectionsReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getRemoteConnections")
    public Response handlePostForgetRemoteConnections(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        InitiatorTargetInitialProperties payload) throws Exception {

        // The device is selected from the path before forwarding, as in every handler here.
        setDevice(arrayIdOrWwn);
        // The InitiatorTargetInitialProperties body is bound from JSON before this call and
        // forwarded as the typed payload.
        return handlePost("getRemoteConnections", controller, use422Error, req, payload);
    }

}
