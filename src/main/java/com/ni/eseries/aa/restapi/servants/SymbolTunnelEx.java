package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.ControllerDescriptor;
import devmgr.api.symbol.DiscoveryResponse;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.FirmwareUpdateDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.VolumeCandidateList;
import devmgr.api.symbol.VolumeCandidateRequest;
import devmgr.api.symbol.VolumeCreationDescriptor;
import devmgr.api.symbol.VolumeGroupOwnershipUpdateDescriptor;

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
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel
{
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("discoverControllers")
    public Response handleGetFordiscoverControllers(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception
    {
        // setDevice runs before handlePost in every handler here. Keep that order when adding
        // endpoints, so the call is made with this request's system-id.
        setDevice(arrayIdOrWwn);
        // When the client omits "controller", JAX-RS passes null here, because @QueryParam has no
        // @DefaultValue. The "auto" default in @ApiParam only appears in the docs.
        return handlePost("discoverControllers", controller, use422Error, req);
    }

    @ApiOperation(value = "Returns a DiscoveryResponse object that identifies the storage arrays and controllers known to the RPC server that handles this request. Response also indicates if RPC server is RAID controller or SYMbol RPC UTM agent.", response = DiscoveryResponse.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("discoverControllers")
    public Response handlePostFordiscoverControllers(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception
    {
        // This is the same call as the GET variant above, so the two verbs stay interchangeable
        // for clients.
        setDevice(arrayIdOrWwn);
        return handlePost("discoverControllers", controller, use422Error, req);
    }

    /**
     * The body is a ControllerDescriptor that names the controller to bind to. It is passed to
     * handlePost unchanged, after the procedure name.
     */
    @ApiOperation(value = "This function is used to bind a new connection to a particular controller. If the server is actually a controller itself, the controller will just ensure that its CONTROLLER REF is the same as the one passed in as an argument. If the server is an agent, it will use the CONTROLLER REF argument to determine which locally-attached controller should be used for all further interactions over the RPC connection.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("bindToController")
    public Response handlePostForbindToController(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ControllerDescriptor controllerDescriptor)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        // The body comes after the request argument. handlePost is called with zero or one
        // trailing body argument, in the order shown in these handlers.
        return handlePost("bindToController", controller, use422Error, req, controllerDescriptor);
    }

    @ApiOperation(value = "Instructs the SYMbol Server's controller to transfer ownership of a volume group and its associated volumes to another controller.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("assignVolumeGroupOwnership")
    public Response handlePostForassignVolumeGroupOwnership(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, VolumeGroupOwnershipUpdateDescriptor volumeGroupOwnershipUpdateDescriptor)
            throws Exception
    {
        // The ownership descriptor body goes through as is. Which controller ends up owning the
        // volume group is decided by the descriptor, not by the "controller" query parameter.
        setDevice(arrayIdOrWwn);
        return handlePost("assignVolumeGroupOwnership", controller, use422Error, req, volumeGroupOwnershipUpdateDescriptor);
    }

    @ApiOperation(value = "This procedure causes the controller to automatically assign the specified number of drives as hot spares, in addition to any previously assigned hot spares.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("assignDrivesAsHotSpares")
    public Response handlePostForassignDrivesAsHotSpares(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, int hotSpareCount)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        // The count is added to any hot spares already assigned, as the operation text states.
        // Sending the same request twice therefore asks for twice as many spares.
        return handlePost("assignDrivesAsHotSpares", controller, use422Error, req, hotSpareCount);
    }

    @ApiOperation(value = "Instructs the SYMbol Server's controller to create hot spare drives out of the given drives.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("assignSpecificDrivesAsHotSpares")
    public Response handlePostForassignSpecificDrivesAsHotSpares(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, DriveRefList driveRef)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("assignSpecificDrivesAsHotSpares", controller, use422Error, req, driveRef);
    }

    @ApiOperation(value = "This procedure returns a list of volume candidates that can be used in an ensuing volume creation request.", response = VolumeCandidateList.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getVolumeCandidates")
    public Response handlePostForgetVolumeCandidates(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, VolumeCandidateRequest volumeCandidateRequest)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("getVolumeCandidates", controller, use422Error, req, volumeCandidateRequest);
    }

    @ApiOperation(value = "This procedure causes a new volume to be created based on parameters provided by the caller in the argument structure. Note that a key parameter is a VolumeCandidate object that was previously returned by the controller as the result of a getVolumeCandidates operation. The user must select one such candidate, and then supply further information about the desired attributes of the volume when calling this procedure.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("createVolume")
    public Response handlePostForcreateVolume(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, VolumeCreationDescriptor volumeCreationDescriptor)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("createVolume", controller, use422Error, req, volumeCreationDescriptor);
    }

    @ApiOperation(value = "This procedure causes the drives specified by the argument to be deassigned as hot spares. They will be returned to the pool of unassigned drives, and thus be added to the unconfigured capacity pool of the storage array. Note that a hot spare drive cannot be deassigned if it is currently in use, sparing for a failed drive.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deassignDrivesAsHotSpares")
    public Response handlePostFordeassignDrivesAsHotSpares(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, DriveRefList payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("deassignDrivesAsHotSpares", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure deletes a volume.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteVolume")
    public Response handlePostFordeleteVolume(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("deleteVolume", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure marks the specified controller as being failed. Furthermore, the alternate of the specified controller will force the failed controller into a reset state (if possible).", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setControllerToFailed")
    public Response handlePostForsetControllerToFailed(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("setControllerToFailed", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure marks the specified drive as being failed. In general, this will also impact the operational state of the volume group to which the drive is assigned, plus all volumes defined on that volume group. The precise impact on the states of these other objects may vary, as it depends on the RAID level of the volumes, as well as the states of the other drives in the volume group.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setDriveToFailed")
    public Response handlePostForsetDriveToFailed(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("setDriveToFailed", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure causes the specified volume to be formatted. All data that is currently present on the volume will be irretrievably lost as a result of this operation. Once a format operation starts, the volume's action field will be changed to VOL_ACTION_INITIALIZING; the getVolumeActionProgress procedure can then be used to monitor the progress of the operation. Volume format operations are typically required only when reviving a volume that has been marked failed for some reason. Newly-created volumes need not be explicitly formatted using this procedure.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startVolumeFormat")
    public Response handlePostForstartVolumeFormat(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("startVolumeFormat", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure causes the specified drive object to be initialized for use in the system. All data on the drive is irretrievably lost as a result of this operation. Only offline drives or drives whose status is DRIVE_STAT_INCOMPATIBLE are candidates for initialization. This procedure implicitly transitions the drive to the online state.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("initializeDrive")
    public Response handlePostForinitializeDrive(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String driveRef)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("initializeDrive", controller, use422Error, req, driveRef);
    }

    @ApiOperation(value = "To indicate the end of the iterative download sequence, call this procedure with a zero-length segment size. When the controller receives this end indicator, the controller writes the accumulated firmware image to stable storage (typically flash memory). The controller responds to this procedure call with the appropriate return code, delays for a short period, and then reboots to load and execute the new firmware.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("loadControllerFirmware")
    public Response handlePostForloadControllerFirmware(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, FirmwareUpdateDescriptor firmwareUpdateDescriptor)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("loadControllerFirmware", controller, use422Error, req, firmwareUpdateDescriptor);
    }

    @ApiOperation(value = "To indicate the end of the iterative download sequence, call this procedure with a zero-length segment size. When the controller receives this end indicator, the controller writes the accumulated NVSRAM image to stable storage (typically flash memory). The controller responds to this procedure call with the appropriate return code, delays for a short period, and then reboots to load and execute the new NVSRAM.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("loadControllerNVSRAM")
    public Response handlePostForloadControllerNVSRAM(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, FirmwareUpdateDescriptor firmwareUpdateDescriptor)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("loadControllerNVSRAM", controller, use422Error, req, firmwareUpdateDescriptor);
    }

    @ApiOperation(value = "This procedure marks a volume group offline. When this operation completes, all volumes in the volume group will be inaccessible for I/O operations. The drives that comprise the volume group can be removed from the storage array and, if desired, inserted into a different storage array.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setVolumeGroupToOffline")
    public Response handlePostForsetVolumeGroupToOffline(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String volumeGroupRef)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("setVolumeGroupToOffline", controller, use422Error, req, volumeGroupRef);
    }

    @ApiOperation(value = "This procedure clears all entries from the Major Events Log.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetMel")
    public Response handlePostForresetMel(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("resetMel", controller, use422Error, req);
    }

    @ApiOperation(value = "This procedure initiates the reconstruction of a failed drive in a degraded RAID volume. The procedure returns once the reconstruction has started. If the indicated failed drive has an integrated hot spare serving in its place, then this procedure will initiate the copyback from the hot spare to the failed drive.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startDriveReconstruction")
    public Response handlePostForstartDriveReconstruction(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String driveRef)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("startDriveReconstruction", controller, use422Error, req, driveRef);
    }

}
