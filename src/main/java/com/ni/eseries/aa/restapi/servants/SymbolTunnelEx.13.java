package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponses;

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

@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
@SuppressWarnings({"unchecked", "rawtypes" })
public class SymbolTunnelEx extends BaseSymbolTunnel {

    // The body is bound as a raw String rather than a typed bean, so JAX-RS does no JSON mapping
    // here and the text is handed to handlePost unchanged. An empty body arrives as an empty
    // string, not null.
    @POST
    @ApiOperation(value="This procedure causes the identified volume group to be imported, which move it from either the \"exported\" state or the \"forced\" state to the \"complete\" state in which it is fully operable and available for use. Note that \"higher-level\" volumes (SnapshotVolume, MetadataVolume, VolumeCopy, and MirrorProxyVolume) - but not their underlying RAID volumes - are removed as part of the import.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("importVolumeGroup")
    public Response handlePostForimportVolumeGroup(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                // setDevice runs before handlePost in every handler, so the device named by the
                // path is chosen before the operation is forwarded. Keep this order when adding
                // handlers.
                setDevice(arrayIdOrWwn);
                // If the controller query parameter is absent, JAX-RS binds null, because no
                // @DefaultValue is declared. The "auto" in @ApiParam only appears in the Swagger
                // docs. The same holds for verboseErrorResponse: being a primitive boolean, it
                // binds false when absent, not the documented true.
                return handlePost("importVolumeGroup", controller, use422Error, req, payload);
    }
    @POST
    @ApiOperation(value="The firmware prioritizes the properties of candidates for constructing the return list, subject to the volume group having a given property in the first place. The prioritization and ordering of the list is as follows:", response=devmgr.api.symbol.ExpansionCandidatesReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getVolumeGroupExpansionCandidates")
    public Response handlePostForgetVolumeGroupExpansionCandidates(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getVolumeGroupExpansionCandidates", controller, use422Error, req, payload);
    }
    @POST
    @ApiOperation(value="This procedure places the identified volume group in an \"exported\" state so that its drives may be removed and installed into another array.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("exportVolumeGroup")
    public Response handlePostForexportVolumeGroup(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("exportVolumeGroup", controller, use422Error, req, payload);
    }
    @POST
    @ApiOperation(value="This procedure returns a list of volume group import dependencies for the identified volume group. The reported information identifies the types of dependencies that exist for the volume group. It is necessary for this procedure to spin up the drives in the volume group so that their configuration databases can be read. An error is returned if the volume group is not in the exported or forced state.", response=devmgr.api.symbol.ImportDependenciesReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getImportDependencies")
    public Response handlePostForgetImportDependencies(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getImportDependencies", controller, use422Error, req, payload);
    }
    // The body type is VolumePropertiesUpdateDescriptor, so JAX-RS turns the JSON into that bean
    // before the call. Input that cannot be mapped is rejected by the provider and never reaches
    // handlePost.
    @POST
    @ApiOperation(value="This procedure is used for setting new values of certain volume properties. It supports setting some properties while leaving others unchanged.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setVolumeProperties")
    public Response handlePostForsetVolumeProperties(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.VolumePropertiesUpdateDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("setVolumeProperties", controller, use422Error, req, payload);
    }
    // The descriptor also carries the choice of whether to keep the volume group when its last
    // volume is deleted. That choice travels inside the payload, not as a query parameter.
    @POST
    @ApiOperation(value="This procedure deletes the volume referenced by the input argument. The procedure allows the caller to specify which behavior is desired for the case of deleting the last volume in the volume group - either delete or retain the volume group.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("deleteVolumeFromGroup")
    public Response handlePostFordeleteVolumeFromGroup(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.VolumeDeletionDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("deleteVolumeFromGroup", controller, use422Error, req, payload);
    }
    @POST
    @ApiOperation(value="This procedure indicates to the storage array firmware that the client does not want to proceed with a volume group import operation, and therefore the firmware may spin down the drives that were spun up by the get- ImportDependencies procedure.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("cancelImport")
    public Response handlePostForcancelImport(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("cancelImport", controller, use422Error, req, payload);
    }
    // Debug data comes back one chunk per call. The DebugInfoExtent payload says which chunk is
    // wanted, so callers loop over repeated POSTs until all chunks are read.
    @POST
    @ApiOperation(value="This procedure replaces the deprecated stateCapture procedure. It returns a single \"chunk\" of debug information and must be used in a series of like calls in order to retrieve the complete set of debug information.", response=devmgr.api.symbol.DebugInfoReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getControllerDebugInformation")
    public Response handlePostForgetControllerDebugInformation(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.DebugInfoExtent payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getControllerDebugInformation", controller, use422Error, req, payload);
    }
    // This endpoint takes no request body. It calls the handlePost overload without a payload
    // argument, and any body a client sends is ignored.
    @POST
    @ApiOperation(value="This procedure caused the storage array to \"adopt\" all foreign drives that are eligible to be adopted. Adoption means accepting or incorporating elements of a foreign drive's configuration database into that of the recipient array. It must be possible for the storage array to match the adoption-candidate drives with ones that are currently being tracked as \"not present.\" In addition, several other technical criteria must be met in order for the adoption to succeed.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("adoptAllDrives")
    public Response handlePostForadoptAllDrives(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                // This uses the four-argument handlePost form, because adoptAllDrives has no input
                // argument to forward.
                return handlePost("adoptAllDrives", controller, use422Error, req);
    }
    @POST
    @ApiOperation(value="This procedure caused the storage array to \"adopt\" a foreign drive that is eligible to be adopted. Adoption means accepting or incorporating elements of a foreign drive's configuration database into that of the recipient array. It must be possible for the storage array to match the adoption-candidate drive with one that is currently being tracked as \"not present.\" In addition, several other technical criteria must be met in order for the adoption to succeed.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("adoptDrive")
    public Response handlePostForadoptDrive(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("adoptDrive", controller, use422Error, req, payload);
    }
    // Once this test starts, the array rejects most other procedures until it ends. Only the
    // results, cancel, bind and SA-data calls listed in the operation text get through. Other
    // endpoints in this class may therefore fail while a test is running.
    @POST
    @ApiOperation(value="This procedure initiates a drive channel fault isolation diagnostic test. It returns a status code immediately and the requested tests proceed asynchronously. Any SYMbol request, other than getChannelDiagnosticsResults, cancelChannelDiagnostics, bindToController, and getSAData that is received while the test is running is rejected immediately. Since some SYMbol procedures do not provide a return code, the method of indicating the request rejection is specialized and entails the following: The RPC header that is returned to the client will consist of an RPC response of type \"reply message.\" The reply will have a general status of \"accepted,\" indicating the request was accepted by the controller for processing. The specific \"accepted request status\" value will be 0x80000001, which is an indication that the request could not be processed due to a diagnostic activity.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("startChannelDiagnostics")
    public Response handlePostForstartChannelDiagnostics(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.ChannelDiagnosticDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("startChannelDiagnostics", controller, use422Error, req, payload);
    }
    // A GET mapping on the same path as the POST below. JAX-RS tells them apart by HTTP method. It
    // has no @ApiOperation, so it does not appear in the Swagger listing, yet it still forwards
    // through handlePost with the same operation name.
    @GET
    @Produces("application/json")
    @Consumes("application/json")
    @Path("stopChannelDiagnostics")
    public Response handleGetForstopChannelDiagnostics(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                // Even though the HTTP method is GET, the call goes through handlePost, so both
                // methods on this path run the same operation.
                return handlePost("stopChannelDiagnostics", controller, use422Error, req);
    }

    // This is the documented POST form of stopChannelDiagnostics. It behaves the same as the GET
    // mapping above, since both forward the same name with no payload.
    @POST
    @ApiOperation(value="This procedure cancels a running channel diagnostic test sequence that was initiated by the startChannelDiagnostics procedure. It is possible to retrieve the (partial) results of a canceled test by calling getChannelDiagnosticsResults.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("stopChannelDiagnostics")
    public Response handlePostForstopChannelDiagnostics(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("stopChannelDiagnostics", controller, use422Error, req);
    }
    @POST
    @ApiOperation(value="This procedure sets selected HostPort properties, as specified by the input argument. It is a replacement for the deprecated moveHostPort, renameHostPort.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setHostPortProperties")
    public Response handlePostForsetHostPortProperties(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.HostPortPropertiesUpdateDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("setHostPortProperties", controller, use422Error, req, payload);
    }
    // The GET twin of the getCtlLockDownInfo POST, without Swagger docs. Both end in the same
    // handlePost call, so a change to one should be mirrored in the other.
    @GET
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getCtlLockDownInfo")
    public Response handleGetForgetCtlLockDownInfo(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getCtlLockDownInfo", controller, use422Error, req);
    }
    @POST
    @ApiOperation(value="Returns a structure containing information about the controller if it is locked down.", response=devmgr.api.symbol.LockDownInfoReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getCtlLockDownInfo")
    public Response handlePostForgetCtlLockDownInfo(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getCtlLockDownInfo", controller, use422Error, req);
    }
    // Firmware arrives in segments, one FirmwareUpdateDescriptor per call. A segment with a size
    // of zero ends the sequence, and the controller then reboots. A reply may therefore be
    // followed by a period in which the device is unreachable, which shows as a 424.
    @POST
    @ApiOperation(value="To indicate the end of the iterative download sequence, call this procedure with a zero-length segment size. When the controller receives this end indicator, the controller writes the accumulated firmware image to stable storage (typically flash memory). The controller responds to this procedure call with the appropriate return code, delays for a short period, and then reboots to load and execute the new firmware.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("loadControllerFirmwareOnLockdown")
    public Response handlePostForloadControllerFirmwareOnLockdown(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.FirmwareUpdateDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("loadControllerFirmwareOnLockdown", controller, use422Error, req, payload);
    }
    // The GET twin of the getChannelDiagnosticsResults POST. It takes no body and forwards the
    // same operation name as the POST.
    @GET
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getChannelDiagnosticsResults")
    public Response handleGetForgetChannelDiagnosticsResults(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getChannelDiagnosticsResults", controller, use422Error, req);
    }
    // Results can be read while a channel test is running and after it is cancelled. This is one
    // of the few procedures the array accepts during the test.
    @POST
    @ApiOperation(value="This procedure reports the results of drive channel fault isolation diagnostic tests that were initiated by the startChannelDIagnostics procedure.", response=devmgr.api.symbol.ChannelDiagResultsReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getChannelDiagnosticsResults")
    public Response handlePostForgetChannelDiagnosticsResults(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getChannelDiagnosticsResults", controller, use422Error, req);
    }
}
