package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.InterfaceUpdateDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SACacheParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeCacheParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeGroupExpansionDescriptor;
import devmgr.api.symbol.VolumeLabelUpdateDescriptor;
import devmgr.api.symbol.VolumeParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeRAIDMigrationDescriptor;
import devmgr.api.symbol.VolumeSegmentSizingDescriptor;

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
 * REST endpoints that forward symbol operations (volume group, controller, cache, interface and
 * identification actions) to the storage array.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {
  
  /**
   * This procedure marks a volume group online. It is typically used when the
   * drives assigned to a volume group have been transported from one storage
   * array to another. After the last such drive has been inserted into the new
   * storage array, it is necessary to manually mark the volume group online.
   * When this operation completes, assuming the drives are all functioning
   * properly, the volumes defined in the volume group will become accessible
   * for I/O operations.
   *
   * @param volumeGroupRef
   *    The object reference that identifies the volume group to be marked online
   */
  @POST
  @ApiOperation(value = "This procedure marks a volume group online. It is typically used when the drives assigned to a volume group have been transported from one storage array to another. After the last such drive has been inserted into the new storage array, it is necessary to manually mark the volume group online. When this operation completes, assuming the drives are all functioning properly, the volumes defined in the volume group will become accessible for I/O operations.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setVolumeGroupToOnline")
  public Response handlePostForsetVolumeGroupToOnline(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String volumeGroupRef) throws Exception {
    // The array id or WWN from the path is passed to setDevice before anything is forwarded. Every
    // endpoint in this class does the same, so keep this call ahead of handlePost. The swagger
    // defaultValue entries are documentation only: with no JAX-RS @DefaultValue, a request without
    // "verboseErrorResponse" binds use422Error to false, and one without "controller" binds
    // controller to null.
    setDevice(arrayIdOrWwn);
    // The first argument is the symbol procedure name. It is passed as a literal equal to the
    // @Path segment, so renaming the path does not rename the forwarded operation. The raw request
    // body string is forwarded as the volume group reference.
    return handlePost("setVolumeGroupToOnline",controller, use422Error, req, volumeGroupRef);
  }
  
  /**
   * This procedure initiates a long-running operation to expand the capacity of a volume group by adding one or
   * more drives to it. An expansion of this form requires that the controller transparently move the data of existing
   * volumes within the volume group; volumes remain fully accessible and online during this transition. While the operation
   * is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress
   * has been made in completing the operation for each affected volume. The end result of a volume group expansion is the
   * appearance of a new (or enlarged) free extent at the end of the volume group. The free extent can then be used to
   * create new volumes as desired by the user.
   *
   * @param controller
   *    Controller selection
   *
   * @param expansionDesc
   *    VolumeGroupExpansionDescriptor
   *
   */
  @POST
  @ApiOperation(value = "This procedure initiates a long-running operation to expand the capacity of a volume group by adding one or more drives to it. An expansion of this form requires that the controller transparently move the data of existing volumes within the volume group; volumes remain fully accessible and online during this transition. While the operation is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress has been made in completing the operation for each affected volume. The end result of a volume group expansion is the appearance of a new (or enlarged) free extent at the end of the volume group. The free extent can then be used to create new volumes as desired by the user.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startVolumeGroupExpansion")
  public Response handlePostForstartVolumeGroupExpansion(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,      
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        VolumeGroupExpansionDescriptor expansionDesc) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The JSON body has already been bound to a VolumeGroupExpansionDescriptor. That typed object
    // is forwarded, not the raw text. The operation is long-running, so the returned response
    // reflects only its start.
    return handlePost("startVolumeGroupExpansion",controller, use422Error, req, expansionDesc);
  }
  
  /**
   * This procedure initiates a long-running operation to defragment a volume
   * group by shifting the physical storage location of each volume in the volume
   * group to eliminate any free extents that reside between defined volumes.
   * Note that all volumes remain fully accessible and online during this
   * transition. While the operation is in progress, the client can make calls
   * to the getVolumeActionProgress procedure to determine how much progress has
   * been made in completing the operation for each affected volume. The end
   * result of a volume group defragment operation is that free extents that
   * existed between defined volumes will be eliminated, and a single large free
   * extent (if any) will appear at the end of the volume group.
   *
   * @param volumeGroupRef
   *    The object reference that identifies the volume group to be defragmented
   */
  @POST
  @ApiOperation(value = "This procedure initiates a long-running operation to defragment a volume group by shifting the physical storage location of each volume in the volume group to eliminate any free extents that reside between defined volumes. Note that all volumes remain fully accessible and online during this transition. While the operation is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress has been made in completing the operation for each affected volume. The end result of a volume group defragment operation is that free extents that existed between defined volumes will be eliminated, and a single large free extent (if any) will appear at the end of the volume group.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startVolumeGroupDefrag")
  public Response handlePostForstartVolumeGroupDefrag(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller, 
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,      
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String volumeGroupRef) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The body is taken as a plain String and forwarded unchanged as the volume group reference.
    // The defragment itself continues after this response returns.
    return handlePost("startVolumeGroupDefrag",controller, use422Error, req, volumeGroupRef);
  }
  
  /**
   * This procedure initiates a long-running operation to change the segment
   * size (i.e. stripe depth) of a volume from one supported value to another.
   * While the operation is in progress, the client can make calls to the
   * getVolumeActionProgress procedure to determine how much progress has been
   * made in completing the operation.
   *
   * @param sizingDesc
   *    VolumeSegmentSizingDescriptor
   */
  @POST
  @ApiOperation(value = "This procedure initiates a long-running operation to change the segment size (i.e. stripe depth) of a volume from one supported value to another. While the operation is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress has been made in completing the operation.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startVolumeSegmentSizing")
  public Response handlePostForstartVolumeSegmentSizing(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller, 
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,      
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeSegmentSizingDescriptor sizingDesc) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The sizing descriptor is forwarded as bound from the JSON body. This call only starts the
    // resize.
    return handlePost("startVolumeSegmentSizing",controller, use422Error, req, sizingDesc);
  }
  
  /**
   * This procedure initiates a long-running operation to change the RAID level
   * of a volume group (and thus all volumes in the volume group) from one
   * supported value to another. While the operation is in progress, the client
   * can make calls to the getVolumeActionProgress procedure to determine how
   * much progress has been made in completing the operation for each affected
   * volume.
   *
   * @param migrationDesc
   *    The new RAID level for a volume group and its associated volumes
   */
  @POST
  @ApiOperation(value = "This procedure initiates a long-running operation to change the RAID level of a volume group (and thus all volumes in the volume group) from one supported value to another. While the operation is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress has been made in completing the operation for each affected volume.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startVolumeRAIDMigration")
  public Response handlePostForstartVolumeRAIDMigration(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeRAIDMigrationDescriptor migrationDesc) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The migration descriptor is forwarded as bound. The RAID change runs on after this call
    // returns.
    return handlePost("startVolumeRAIDMigration",controller, use422Error, req, migrationDesc);
  }
  
  /**
   * This procedure causes the specified controller to be transitioned into the
   * active state. If the controller was previously active, no visible changes
   * will occur as a result of this operation. If it was previously passive or
   * in service mode, it will be made active. After this transition occurs, it
   * will be possible to assign ownership of volume groups to the controller so
   * that it may participate in standard I/O operations.
   *
   * @param controllerRef
   *    The unique identifier of the controller to be transitioned to the active state
   */
  @POST
  @ApiOperation(value = "This procedure causes the specified controller to be transitioned into the active state. If the controller was previously active, no visible changes will occur as a result of this operation. If it was previously passive or in service mode, it will be made active. After this transition occurs, it will be possible to assign ownership of volume groups to the controller so that it may participate in standard I/O operations.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setControllerToActive")
  public Response handlePostForsetControllerToActive(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String controllerRef) throws Exception {
    // The "controller" query parameter and the controllerRef body are separate inputs. The first
    // is the controller selection passed to handlePost, while the second is the forwarded argument
    // naming the controller to change.
    setDevice(arrayIdOrWwn);
    // The raw body string is forwarded as the controller reference.
    return handlePost("setControllerToActive",controller, use422Error, req, controllerRef);
  }
  
  /**
   * This procedure causes the specified controller to be transitioned to the
   * passive state. All volume groups owned by the controller will be
   * transitioned to the alternate controller, which remains in the active
   * state.
   *
   * @param controllerRef
   *    The unique identifier of the controller to be transitioned to the passive state
   */
  @POST
  @ApiOperation(value = "This procedure causes the specified controller to be transitioned to the passive state. All volume groups owned by the controller will be transitioned to the alternate controller, which remains in the active state.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setControllerToPassive")
  public Response handlePostForsetControllerToPassive(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String controllerRef) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The raw body string is forwarded as the reference of the controller to make passive.
    return handlePost("setControllerToPassive",controller, use422Error, req, controllerRef);
  }
  
  /**
   * This procedure is used by a client to modify the user-assigned label for
   * the storage array. The label value is stored in non-volatile storage and
   * returned to the client as part of the SAInfo object.
   *
   * @param label
   *    The label to be applied to the storage array
   */
  @POST
  @ApiOperation(value = "This procedure is used by a client to modify the user-assigned label for the storage array. The label value is stored in non-volatile storage and returned to the client as part of the SAInfo object.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setSAUserLabel")
  public Response handlePostForsetSAUserLabel(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String label) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The whole request body string is forwarded as the label, with no trimming or length check
    // here.
    return handlePost("setSAUserLabel",controller, use422Error, req, label);
  }
  
  /**
   * This procedure updates the cache parameters that are maintained on a
   * per-array basis, across all controllers in the array.
   *
   * @param cacheUpdateDescriptor
   *    The updated cache parameters for the storage array
   */
  @POST
  @ApiOperation(value = "This procedure updates the cache parameters that are maintained on a per-array basis, across all controllers in the array.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setSACacheParams")
  public Response handlePostForsetSACacheParams(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      SACacheParamsUpdateDescriptor cacheUpdateDescriptor) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The array-wide cache descriptor is forwarded as bound from JSON.
    return handlePost("setSACacheParams",controller, use422Error, req, cacheUpdateDescriptor);
  }
  
  /**
   * This procedure updates the caching parameters for a particular volume as
   * specified in the argument structure.
   *
   * @param cacheUpdateDescriptor
   *    The updated cache parameters for the volume
   */
  @POST
  @ApiOperation(value = "This procedure updates the caching parameters for a particular volume as specified in the argument structure.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setVolumeCacheParams")
  public Response handlePostForsetVolumeCacheParams(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeCacheParamsUpdateDescriptor cacheUpdateDescriptor) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The per-volume cache descriptor is forwarded as bound from JSON.
    return handlePost("setVolumeCacheParams",controller, use422Error, req, cacheUpdateDescriptor);
  }
  
  /**
   * This procedure allows the client to set the clock of the controller to the
   * specified value. Note that the clock value is only set on the controller to
   * which this request is directed. If the client wishes to set the clock value
   * on each controller, then an independent request of this form should be
   * directed to each controller.
   *
   * @param timeInMs
   *    The time value to apply to the controller
   */
  @POST
  @ApiOperation(value = "This procedure allows the client to set the clock of the controller to the specified value. Note that the clock value is only set on the controller to which this request is directed. If the client wishes to set the clock value on each controller, then an independent request of this form should be directed to each controller.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setControllerTime")
  public Response handlePostForsetControllerTime(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      long timeInMs) throws Exception {
    // The controller query parameter matters here, because the clock is set only on the controller
    // the request reaches. To set both controllers, send one request with controller=a and another
    // with controller=b.
    setDevice(arrayIdOrWwn);
    // timeInMs is a primitive long, so it is boxed when it is forwarded. A body that cannot be
    // read as a number fails before this method runs.
    return handlePost("setControllerTime",controller, use422Error, req, timeInMs);
  }
  
  /**
   * This procedure is used by a client to modify the user-assigned label for a
   * volume. The label value is stored in non-volatile storage and returned to
   * the client as part of the Volume or SnapshotVolume object when the client
   * requests this information from the controller.
   *
   * @param labelUpdate
   *    Volume Label Update Descriptor
   */
  @POST
  @ApiOperation(value = "This procedure is used by a client to modify the user-assigned label for a volume. The label value is stored in non-volatile storage and returned to the client as part of the Volume or SnapshotVolume object when the client requests this information from the controller.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setVolumeUserLabel")
  public Response handlePostForsetVolumeUserLabel(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeLabelUpdateDescriptor labelUpdate) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The label descriptor is forwarded as bound from JSON.
    return handlePost("setVolumeUserLabel",controller, use422Error, req, labelUpdate);
  }
  
  /**
   * This procedure updates various parameters (outside of cache-related
   * parameters) for a particular volume as specified in the argument structure.
   *
   * @param paramsUpdate
   *    Volume Params Update Descriptor
   */
  @POST
  @ApiOperation(value = "This procedure updates various parameters (outside of cache-related parameters) for a particular volume as specified in the argument structure.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setVolumeParams")
  public Response handlePostForsetVolumeParams(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeParamsUpdateDescriptor paramsUpdate) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The params descriptor is forwarded as bound from JSON.
    return handlePost("setVolumeParams",controller, use422Error, req, paramsUpdate);
  }
  
  /**
   * This procedure cancels the effects of any prior startDriveIdentification,
   * startSAIdentification, startChannelIdentification and/or
   * startTrayIdentification operations by deactivating all visual indicators.
   */
  @GET
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("stopIdentification")
  public Response handleGetForstopIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req) throws Exception {
    // The GET variant of stopIdentification still forwards through handlePost, so GET and POST on
    // this path do the same thing. There is no request body, so no argument follows req.
    setDevice(arrayIdOrWwn);
    // No operation argument is forwarded, only the procedure name and the request context.
    return handlePost("stopIdentification",controller, use422Error, req);
  }
  
  /**
   * This procedure cancels the effects of any prior startDriveIdentification,
   * startSAIdentification, startChannelIdentification and/or
   * startTrayIdentification operations by deactivating all visual indicators.
   */
  @POST
  @ApiOperation(value = "This procedure cancels the effects of any prior startDriveIdentification, startSAIdentification, startChannelIdentification and/or startTrayIdentification operations by deactivating all visual indicators.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("stopIdentification")
  public Response handlePostForstopIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req) throws Exception {
    // The POST variant of stopIdentification shares its path and forwarded procedure name with the
    // GET handler above, so keep the two in step.
    setDevice(arrayIdOrWwn);
    // No operation argument is forwarded.
    return handlePost("stopIdentification",controller, use422Error, req);
  }
  
  /**
   * This procedure updates the I/O interface parameters for the controller to
   * which the request is directed.
   *
   * @param interfaceUpdateDescriptor
   *    The updates to the host interface parameters for the controller
   */
  @POST
  @ApiOperation(value = "This procedure updates the I/O interface parameters for the controller to which the request is directed.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setHostInterfaceParams")
  public Response handlePostForsetHostInterfaceParams(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      InterfaceUpdateDescriptor interfaceUpdateDescriptor) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The interface descriptor is forwarded as bound. It applies to the controller this request is
    // sent to.
    return handlePost("setHostInterfaceParams",controller, use422Error, req, interfaceUpdateDescriptor);
  }
  
  /**
   * This procedure causes visual indicators to be activated on the physical
   * storage array unit to allow an end-user to visually identify the storage
   * array. The indicators will remain active until the stopIdentification
   * procedure is invoked.
   */
  @GET
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startSAIdentification")
  public Response handleGetForstartSAIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req) throws Exception {
    // The GET variant of startSAIdentification also forwards through handlePost, so it behaves the
    // same as the POST handler on this path.
    setDevice(arrayIdOrWwn);
    // No operation argument is forwarded. The indicators stay on until stopIdentification is
    // called.
    return handlePost("startSAIdentification",controller, use422Error, req);
  }
  
  /**
   * This procedure causes visual indicators to be activated on the physical
   * storage array unit to allow an end-user to visually identify the storage
   * array. The indicators will remain active until the stopIdentification
   * procedure is invoked.
   */
  @POST
  @ApiOperation(value = "This procedure causes visual indicators to be activated on the physical storage array unit to allow an end-user to visually identify the storage array. The indicators will remain active until the stopIdentification procedure is invoked.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startSAIdentification")
  public Response handlePostForstartSAIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req) throws Exception {
    // This shares its path and forwarded procedure name with the GET handler above, so keep the
    // two in step.
    setDevice(arrayIdOrWwn);
    // No operation argument is forwarded.
    return handlePost("startSAIdentification",controller, use422Error, req);
  }
  
  /**
   * This procedure causes visual indicators to be activated on the physical
   * drives specified in the argument list to allow an end-user to visually
   * identify the drives. The indicators will remain active until the
   * stopIdentification procedure is invoked.
   *
   * @param driveList
   *    The list of drives for which identification is to be enabled
   */
  @POST
  @ApiOperation(value = "This procedure causes visual indicators to be activated on the physical drives specified in the argument list to allow an end-user to visually identify the drives. The indicators will remain active until the stopIdentification procedure is invoked.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startDriveIdentification")
  public Response handlePostForstartDriveIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      DriveRefList driveList) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The drive list is forwarded as bound from JSON. This method does not check it for an empty
    // or duplicate list.
    return handlePost("startDriveIdentification",controller, use422Error, req, driveList);
  }
}
