package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.DiskPoolCreationDescriptor;
import devmgr.api.symbol.FlashCacheCreationDescriptor;
import devmgr.api.symbol.FlashCacheParamsUpdateDescriptor;
import devmgr.api.symbol.FlashCacheReconfigureDrivesDescriptor;
import devmgr.api.symbol.PITGroupCreationDescriptor;
import devmgr.api.symbol.PITGroupDeletionDescriptor;
import devmgr.api.symbol.PITGroupRefList;
import devmgr.api.symbol.ReserveSupportDataReturned;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.ReturnCodeWithRefList;
import devmgr.api.symbol.VolumeFlashCacheDescriptor;
import devmgr.api.symbol.VolumeGroupLabelUpdateDescriptor;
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
import javax.ws.rs.core.Response;

/**
 * REST endpoints for symbol operations such as drive temperature polling,
 * support data reservation, disk pools, flash cache and PiT groups. Each
 * endpoint selects the target device and forwards the request to the shared
 * handler.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx  extends BaseSymbolTunnel {

    @POST
    @ApiOperation(value = "This procedure set the interval in minutes between automatic polls of drive "
            + "temperatures. For interval > 0, automatic polling is enabled at the "
            + "specified interval. For interval == 0, automatic polling is disabled. "
            + "Each polling event will update the driveTemperature field in each "
            + "Drive structure in the ObjectBundle.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("setDriveTemperaturePollingInterval")
    public Response handlePostForsetDriveTemperaturePollingInterval(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            int payload) throws Exception {
        // setDevice must run before handlePost so the forwarded call targets the storage system
        // named in the path, given either as an id or a WWN. Swapping the two lines would send the
        // request to whatever device was set previously.
        setDevice(arrayIdOrWwn);
        // The operation name string is passed to the shared handler and must match the symbol
        // procedure name exactly. It is kept identical to the @Path value, so renaming one without
        // the other breaks the mapping.
        return handlePost("setDriveTemperaturePollingInterval", controller, use422Error, req, payload);
    }
    
    //
    // reserveSupportData
    //
    @GET
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("reserveSupportData")
    public Response handleGetForreserveSupportData(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception {
        // This GET endpoint forwards to handlePost with the same operation name,
        // "reserveSupportData", as the POST endpoint below. Either verb therefore runs the same
        // lock-acquiring procedure, so a GET here can take the Customer Support Bundle lock. Keep
        // the two operation names identical, or the verbs will diverge.
        setDevice(arrayIdOrWwn);
        return handlePost("reserveSupportData", controller, use422Error, req);
    }

    /**
     * The POST form documents the reserveSupportData response as ReserveSupportDataReturned. It
     * carries the lock key on success, or a suggested retry wait in seconds when another client
     * holds the lock. No request body is read.
     */
    @POST
    @ApiOperation(value = "This procedure attempts to acquire the Customer Support Bundle lock. If the "
            + "lock is successfully acquired the procedure returns success and the lock "
            + "key. If another client owns the lock a failure indication is returned "
            + "along with an integer indicating the suggested number of seconds to wait "
            + "before retrying the reservation.", response = ReserveSupportDataReturned.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("reserveSupportData")
    public Response handlePostForreserveSupportData(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception {
        // The device is selected first, as in every endpoint, so the lock is requested on the
        // system named in the path.
        setDevice(arrayIdOrWwn);
        return handlePost("reserveSupportData", controller, use422Error, req);
    }

    /**
     * The integer body is the lock key returned by reserveSupportData. A key that does not match
     * the current lock, or a call made while no lock is active, returns an error rather than
     * releasing anything.
     */
    @POST
    @ApiOperation(value = "This procedure attempts to release a previously acquired Customer "
            + "Support Bundle (CSB) lock once the CSB retrieval is complete. If the "
            + "provided lock key matches the current value of the lock, the lock is "
            + "released and the procedure returns success. If the lock key does not match "
            + "the current value of the lock or if the lock is not active, the procedure "
            + "returns an error.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("releaseSupportData")
    public Response handlePostForreleaseSupportData(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            int payload) throws Exception {
        // The device must be set before releasing, because the lock key is only meaningful on the
        // system that issued it.
        setDevice(arrayIdOrWwn);
        return handlePost("releaseSupportData", controller, use422Error, req, payload);
    }
    
    
    //
    // createDiskPool
    //
    @POST
    @ApiOperation(value = "This procedure is used to create an empty disk pool.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("createDiskPool")
    public Response handlePostForcreateDiskPool(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            DiskPoolCreationDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("createDiskPool", controller, use422Error, req, payload);
    }

    //
    // deleteDiskPool
    //
    @POST
    @ApiOperation(value = "This procedure is used to delete a disk pool and all volumes in that pool.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("deleteDiskPool")
    public Response handlePostFordeleteDiskPool(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        // A String payload here and in the other delete, disable, suspend and resume endpoints is
        // forwarded unchanged as the reference of the target object. This endpoint removes the
        // pool together with all of its volumes.
        setDevice(arrayIdOrWwn);
        return handlePost("deleteDiskPool", controller, use422Error, req, payload);
    }

    //
    // assignDiskPoolOwnership
    //
    @POST
    @ApiOperation(value = "This procedure is used to instruct the controller to transfer ownership of a disk pool and its associated volumes to another controller.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("assignDiskPoolOwnership")
    public Response handlePostForassignDiskPoolOwnership(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            VolumeGroupOwnershipUpdateDescriptor payload) throws Exception {
        // Ownership transfer moves the disk pool and its associated volumes to the other
        // controller. The controller query parameter only selects which controller receives this
        // request, not the new owner.
        setDevice(arrayIdOrWwn);
        return handlePost("assignDiskPoolOwnership", controller, use422Error, req, payload);
    }

    //
    // setDiskPoolUserLabel
    //
    @POST
    @ApiOperation(value = "This procedure is used to set the user assigned label for the disk pool.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("setDiskPoolUserLabel")
    public Response handlePostForsetDiskPoolUserLabel(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            VolumeGroupLabelUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolUserLabel", controller, use422Error, req, payload);
    }

    
    //
    // createFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure creates a Volume Group and two RAID Volumes to be used "
            + "for flash cache. Uses the VolumeCandidate for the RAID Volume creation and "
            + "assigns labels as given. The capacity in the VolumeCandidate is split between "
            + "the two RAID Volumes. A High Level Volume is also created to reference the RAID "
            + "Volumes.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("createFlashCache")
    public Response handlePostForcreateFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            FlashCacheCreationDescriptor payload) throws Exception {
        // Per the operation description, one request creates a volume group, two RAID volumes that
        // split the candidate's capacity, and a High Level Volume referencing them. For example, a
        // candidate of 200 GB yields two RAID volumes of 100 GB each.
        setDevice(arrayIdOrWwn);
        return handlePost("createFlashCache", controller, use422Error, req, payload);
    }

    //
    // deleteFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure deletes the High Level Volume, the RAID Volumes on the "
            + "SSD, and disables flash caching on any associated user volumes.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("deleteFlashCache")
    public Response handlePostFordeleteFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        // Deleting the flash cache also turns off flash caching on every associated user volume,
        // so those volumes need not be disabled one by one first.
        setDevice(arrayIdOrWwn);
        return handlePost("deleteFlashCache", controller, use422Error, req, payload);
    }

    //
    // enableFlashCacheVolume
    //
    @POST
    @ApiOperation(value = "This procedure creates a flash cache proxy linked to the referenced "
            + "user RAID Volume and the flash cache High Level Volume. The flash "
            + "cache attribute on the RAID Volume will be turned on.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("enableFlashCacheVolume")
    public Response handlePostForenableFlashCacheVolume(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            VolumeFlashCacheDescriptor payload) throws Exception {
        // Enabling links the user RAID volume to the flash cache High Level Volume through a
        // proxy, and turns on the volume's flash cache attribute.
        setDevice(arrayIdOrWwn);
        return handlePost("enableFlashCacheVolume", controller, use422Error, req, payload);
    }

    //
    // disableFlashCacheVolume
    //
    @POST
    @ApiOperation(value = "This procedure deletes the proxy and turns off flash cache volume attributes on the referenced user volume.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("disableFlashCacheVolume")
    public Response handlePostFordisableFlashCacheVolume(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        // Disabling removes that proxy and clears the flash cache attributes on the referenced
        // user volume.
        setDevice(arrayIdOrWwn);
        return handlePost("disableFlashCacheVolume", controller, use422Error, req, payload);
    }

    //
    // suspendFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure suspends caching on the specified flash cache.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("suspendFlashCache")
    public Response handlePostForsuspendFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("suspendFlashCache", controller, use422Error, req, payload);
    }

    //
    // addDrivesToFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure reconfigures the flash cache volume group to add "
            + "additional drives.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("addDrivesToFlashCache")
    public Response handlePostForaddDrivesToFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            FlashCacheReconfigureDrivesDescriptor payload) throws Exception {
        // Adding and removing drives share FlashCacheReconfigureDrivesDescriptor as the payload
        // type; only the operation name below decides which direction is applied.
        setDevice(arrayIdOrWwn);
        return handlePost("addDrivesToFlashCache", controller, use422Error, req, payload);
    }

    //
    // removeDrivesFromFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure reconfigures the flash cache volume group to remove "
            + "drives.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("removeDrivesFromFlashCache")
    public Response handlePostForremoveDrivesFromFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            FlashCacheReconfigureDrivesDescriptor payload) throws Exception {
        // The operation name, not the payload type, selects removal here, so it must stay
        // "removeDrivesFromFlashCache".
        setDevice(arrayIdOrWwn);
        return handlePost("removeDrivesFromFlashCache", controller, use422Error, req, payload);
    }

    //
    // resumeFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure resumes a previously suspended flash cache.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("resumeFlashCache")
    public Response handlePostForresumeFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        // Resume applies to a flash cache previously suspended through suspendFlashCache.
        setDevice(arrayIdOrWwn);
        return handlePost("resumeFlashCache", controller, use422Error, req, payload);
    }

    //
    // setFlashCacheParams
    //
    @POST
    @ApiOperation(value = "This procedure sets the parameters on a given flash cache.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("setFlashCacheParams")
    public Response handlePostForsetFlashCacheParams(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            FlashCacheParamsUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setFlashCacheParams", controller, use422Error, req, payload);
    }

    //
    // deletePITGroup
    //
    @POST
    @ApiOperation(value = "This procedure will delete a PiT Group.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("deletePITGroup")
    public Response handlePostFordeletePITGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            PITGroupDeletionDescriptor payload) throws Exception {
        // Deletion takes a descriptor rather than a bare reference string, unlike the other delete
        // endpoints.
        setDevice(arrayIdOrWwn);
        return handlePost("deletePITGroup", controller, use422Error, req, payload);
    }

    //
    // createPITGroup
    //
    @POST
    @ApiOperation(value = "This procedure will create a new PiT Group.", response = ReturnCodeWithRef.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("createPITGroup")
    public Response handlePostForcreatePITGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            PITGroupCreationDescriptor payload) throws Exception {
        // The response is documented as ReturnCodeWithRef, which carries the reference of the
        // newly created PiT group.
        setDevice(arrayIdOrWwn);
        return handlePost("createPITGroup", controller, use422Error, req, payload);
    }

    //
    // createPIT
    //
    @POST
    @ApiOperation(value = "This procedure will create a new PiT in one or more existing PiT Group(s). Max list size is 64 PiT Groups.", response = ReturnCodeWithRefList.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("createPIT")
    public Response handlePostForcreatePIT(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            PITGroupRefList payload) throws Exception {
        // According to the operation description, the list may name at most 64 PiT groups. The
        // response is documented as ReturnCodeWithRefList, with one result per group.
        setDevice(arrayIdOrWwn);
        return handlePost("createPIT", controller, use422Error, req, payload);
    }

    
}
