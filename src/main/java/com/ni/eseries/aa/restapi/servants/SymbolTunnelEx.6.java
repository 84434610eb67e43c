package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.BatteryParamsUpdateDescriptor;
import devmgr.api.symbol.HostSpecificNVSRAMUpdateDescriptor;
import devmgr.api.symbol.MetadataVolCreationDescriptor;
import devmgr.api.symbol.MetadataVolType;
import devmgr.api.symbol.MirrorCandidateDescriptor;
import devmgr.api.symbol.MirrorCreationDescriptor;
import devmgr.api.symbol.MirrorRoleChangeDescriptor;
import devmgr.api.symbol.MirrorSyncPriorityDescriptor;
import devmgr.api.symbol.MirrorVolumeCandidateList;
import devmgr.api.symbol.RLSResults;
import devmgr.api.symbol.RepositoryUtilizationList;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.RuntimeDiagDescriptor;
import devmgr.api.symbol.RuntimeDiagResults;
import devmgr.api.symbol.SnapshotCreationDescriptor;
import devmgr.api.symbol.SnapshotParamsUpdateDescriptor;
import devmgr.api.symbol.SnapshotRefList;
import devmgr.api.symbol.VolumeExpansionDescriptor;
import devmgr.api.symbol.VolumeOwnershipUpdateDescriptor;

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
 * REST endpoints that each forward a POST request for a storage system to the SYMbol
 * tunnel, covering battery, NVSRAM, runtime diagnostics, ownership, snapshot,
 * mirror and metadata volume operations.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setBatteryParams")
  @ApiOperation(value = "This procedure sets the battery parameters for the given battery.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForsetBatteryParams(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, BatteryParamsUpdateDescriptor payload) throws Exception {
// This call comes before handlePost in every endpoint of this class, so the device is chosen
// before the request is forwarded.
setDevice(arrayIdOrWwn);
      // The controller query parameter has no @DefaultValue, so JAX-RS passes null here when the
      // client omits it. The "auto" default exists only in the Swagger metadata.
      return handlePost("setBatteryParams", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setHostSpecificNVSRAM")
  @ApiOperation(value = "This procedure updates the NVSRAM for the Host Specific region.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForsetHostSpecificNVSRAM(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, HostSpecificNVSRAMUpdateDescriptor payload) throws Exception {
// The path segment is passed unchanged; the name arrayIdOrWwn suggests either form is accepted.
setDevice(arrayIdOrWwn);
      // The operation name must stay identical to the @Path value "setHostSpecificNVSRAM".
      return handlePost("setHostSpecificNVSRAM", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("issueRuntimeDiagnostics")
  @ApiOperation(value = "This procedure is used to start the Runtime Diagnostics.", 
  response = RuntimeDiagResults.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForissueRuntimeDiagnostics(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, RuntimeDiagDescriptor payload) throws Exception {
// Same order as the other endpoints: select the device, then forward the request.
setDevice(arrayIdOrWwn);
      // The declared response type here is RuntimeDiagResults rather than ReturnCode. Whatever
      // handlePost returns is sent back unchanged.
      return handlePost("issueRuntimeDiagnostics", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("assignVolumeOwnership")
  @ApiOperation(value = "Instructs the SYMbol Server's controller to transfer ownership of a volume to another controller.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForassignVolumeOwnership(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, VolumeOwnershipUpdateDescriptor payload) throws Exception {
// Select the device first; the ownership change is then forwarded for that system.
setDevice(arrayIdOrWwn);
      // Forwards the VolumeOwnershipUpdateDescriptor exactly as JAX-RS deserialized it from the
      // JSON body.
      return handlePost("assignVolumeOwnership", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("getReadLinkStatus")
  @ApiOperation(value = "This procedure returns the Read Link Status information.", 
  response = RLSResults.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForgetReadLinkStatus(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req,
          String payload) throws Exception {
// The body is taken as a raw String, not a descriptor bean. JAX-RS delivers the request text
// as-is, so an empty body arrives as an empty string.
setDevice(arrayIdOrWwn);
      // The unparsed String is forwarded, so the JSON text is not checked against any type here.
      return handlePost("getReadLinkStatus", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setRLSBaseline")
  @ApiOperation(value = "This procedure sets the RLS baseline for all devices. The baseline is used to indicate the difference in error counts from when the baseline was established and the time at which the RLS data is requested.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForsetRLSBaseline(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req) throws Exception {
// Select the device before forwarding, as in the other endpoints.
setDevice(arrayIdOrWwn);
      // This endpoint declares no entity parameter, so it uses the handlePost overload without a
      // payload. Any request body is ignored.
      return handlePost("setRLSBaseline", controller, use422Error, req);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("getRepositoryUtilization")
  @ApiOperation(value = "This procedure is used by clients to obtain information about the utilization of the repository volume for selected snapshots.", 
  response = RepositoryUtilizationList.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForgetRepositoryUtilization(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, SnapshotRefList payload) throws Exception {
// Select the device first, then forward the SnapshotRefList.
setDevice(arrayIdOrWwn);
      // The declared response is RepositoryUtilizationList.
      return handlePost("getRepositoryUtilization", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("calculateDVECapacity")
  @ApiOperation(value = "Calculates the volume's maximum capacity after a DVE operation",
  response = long.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForcalculateDVECapacity(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, VolumeExpansionDescriptor payload) throws Exception {
// Select the device first, then forward the expansion descriptor.
setDevice(arrayIdOrWwn);
      // The declared response type is a primitive long, the computed capacity, not a ReturnCode.
      return handlePost("calculateDVECapacity", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("recreateSnapshot")
  @ApiOperation(value = "This procedure restarts a snapshot volume that was previously created. The snapshot must have been previously disabled for this procedure to succeed.",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForrecreateSnapshot(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, SnapshotParamsUpdateDescriptor payload) throws Exception {
// recreateSnapshot and setSnapshotParams both accept SnapshotParamsUpdateDescriptor. They differ
// only in the operation name passed on.
setDevice(arrayIdOrWwn);
      // The operation name "recreateSnapshot" is what distinguishes this call from
      // setSnapshotParams, which takes the same payload type.
      return handlePost("recreateSnapshot", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setSnapshotParams")
  @ApiOperation(value = "This procedure is used to set various snapshot parameters including the repository warning threshold, the repository full policy, and the rollback operation priority.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForsetSnapshotParams(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, SnapshotParamsUpdateDescriptor payload) throws Exception {
// Select the device first, then forward the request.
setDevice(arrayIdOrWwn);
      // Same payload type as recreateSnapshot; only this operation name differs.
      return handlePost("setSnapshotParams", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("createSnapshot")
  @ApiOperation(value = "Create a snapshot volume of a given base.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForcreateSnapshot(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, SnapshotCreationDescriptor payload) throws Exception {
// Select the device first, then forward the creation descriptor.
setDevice(arrayIdOrWwn);
      // The operation name must match the @Path value "createSnapshot".
      return handlePost("createSnapshot", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("disableSnapshot")
  @ApiOperation(value = "This procedure will disable (stop) the indicated snapshot volume.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostFordisableSnapshot(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req,
          String payload) throws Exception {
// As with getReadLinkStatus, the body is bound as a raw String and forwarded without parsing.
setDevice(arrayIdOrWwn);
      // The String payload is passed through unchanged.
      return handlePost("disableSnapshot", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("createMirror")
  @ApiOperation(value = "Create a Mirror", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForcreateMirror(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MirrorCreationDescriptor payload) throws Exception {
// Select the device first, then forward the mirror creation descriptor.
setDevice(arrayIdOrWwn);
      // The operation name must match the @Path value "createMirror".
      return handlePost("createMirror", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("roleChange")
  @ApiOperation(value = "This procedure changes the role of the mirror volume.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForroleChange(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MirrorRoleChangeDescriptor payload) throws Exception {
// Select the device first, then forward the role change descriptor.
setDevice(arrayIdOrWwn);
      // The operation name is "roleChange", matching the @Path value.
      return handlePost("roleChange", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("changeSynchronizationPriority")
  @ApiOperation(value = "Change MirrorProxy Synchronization Priority",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForchangeSynchronizationPriority(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MirrorSyncPriorityDescriptor payload) throws Exception {
// Select the device first, then forward the priority descriptor.
setDevice(arrayIdOrWwn);
      // The operation name must match the @Path value "changeSynchronizationPriority".
      return handlePost("changeSynchronizationPriority", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("getVolumeListForMirroring")
  @ApiOperation(value = "This procedure returns a list of mirror volume candidates that can be used in an ensuing mirror volume creation request.", 
  response = MirrorVolumeCandidateList.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForgetVolumeListForMirroring(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MirrorCandidateDescriptor payload) throws Exception {
// Select the device first, then forward the candidate descriptor.
setDevice(arrayIdOrWwn);
      // The declared response is MirrorVolumeCandidateList.
      return handlePost("getVolumeListForMirroring", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("activateMirroring")
  @ApiOperation(value = "Activate Remote Mirroring",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForactivateMirroring(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req) throws Exception {
// Select the device first. This endpoint takes no body.
setDevice(arrayIdOrWwn);
      // Uses the overload without a payload; activateMirroring and deactivateMirroring differ only
      // in the operation name.
      return handlePost("activateMirroring", controller, use422Error, req);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("deactivateMirroring")
  @ApiOperation(value = "Deactivate Remote Mirroring",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostFordeactivateMirroring(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req) throws Exception {
// Select the device first. This endpoint takes no body.
setDevice(arrayIdOrWwn);
      // Uses the overload without a payload, like activateMirroring.
      return handlePost("deactivateMirroring", controller, use422Error, req);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("getMetadataVolumeCapacity")
  @ApiOperation(value = "This procedure returns the amount of storage required for a metadata volume.",
  response = int.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForgetMetadataVolumeCapacity(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MetadataVolType payload) throws Exception {
// The body is bound to MetadataVolType, so the JSON must deserialize into that type.
setDevice(arrayIdOrWwn);
      // The declared response type is a primitive int, the required storage amount.
      return handlePost("getMetadataVolumeCapacity", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("createMetadataVolume")
  @ApiOperation(value = "Create a metadata volume",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForcreateMetadataVolume(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MetadataVolCreationDescriptor payload) throws Exception {
// Select the device first, then forward the creation descriptor.
setDevice(arrayIdOrWwn);
      // The operation name must match the @Path value "createMetadataVolume".
      return handlePost("createMetadataVolume", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("removeVolumeCopy")
  @ApiOperation(value = "Removes a volume copy.",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForremoveVolumeCopy(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req,
          String payload) throws Exception {
// As with disableSnapshot, the body is bound as a raw String and forwarded without parsing.
setDevice(arrayIdOrWwn);
      // The String payload is passed through unchanged under the operation name
      // "removeVolumeCopy".
      return handlePost("removeVolumeCopy", controller, use422Error, req, payload);
}
}
