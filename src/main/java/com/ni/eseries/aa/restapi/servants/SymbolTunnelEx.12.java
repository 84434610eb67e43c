package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.CumulativeStatisticsBundleReturned;
import devmgr.api.symbol.CumulativeStatisticsDescriptor;
import devmgr.api.symbol.DiscreteTimeSeriesBundleReturned;
import devmgr.api.symbol.DiscreteTimeSeriesDescriptor;
import devmgr.api.symbol.ExportDependenciesReturned;
import devmgr.api.symbol.HistogramBundleReturned;
import devmgr.api.symbol.HistogramDescriptor;
import devmgr.api.symbol.ResetConfigType;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SnapshotRefList;
import devmgr.api.symbol.StatStreamIdReturned;
import devmgr.api.symbol.VolumeGroupCreationDescriptor;
import devmgr.api.symbol.VolumeGroupLabelUpdateDescriptor;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Every path below is relative to storage-systems/{system-id}/symbol/, so the system-id path
 * parameter is always present. Each method reads it as arrayIdOrWwn, and no method runs without
 * it.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

    /**
     * All endpoints share the same query parameters. The controller parameter defaults to auto,
     * with a or b allowed. The verboseErrorResponse parameter is bound to use422Error, and the
     * annotation documents a default of true. The base class decides what each of these means.
     */
    @POST
    @ApiOperation(value = "Sets the user assigned label for the volume group specified in the VolumeGroupLabelUpdate structure.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setVolumeGroupUserLabel")
    public Response handlePostForsetVolumeGroupUserLabel(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            VolumeGroupLabelUpdateDescriptor payload) throws Exception {
        // setDevice must run before handlePost, since the forwarded call acts on whichever device
        // was set last. Swapping the two lines would send the procedure to the wrong array, or to
        // none.
        setDevice(arrayIdOrWwn);
        // The procedure name passed here is what the array executes, whatever the Java method is
        // called. The payload descriptor goes through unchanged, and the response body is shaped
        // as ReturnCode per the annotation above.
        return handlePost("setVolumeGroupUserLabel", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure provides a way to clear the storage array configuration without bringing it all the way back to its initial state. Core security and identification may be retained, if desired.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetSAConfiguration")
    public Response handlePostForresetSAConfiguration(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            ResetConfigType payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The ResetConfigType body chooses what the reset keeps. This clears array configuration,
        // so the choice of controller and device must be correct before the call.
        return handlePost("resetSAConfiguration", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "Delete VolumeGroup and all Volumes in that group", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteVolumeGroup")
    public Response handlePostFordeleteVolumeGroup(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The body is bound as a raw String and forwarded without parsing. Per the operation
        // description, all volumes in the group are deleted along with it.
        return handlePost("deleteVolumeGroup", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "Create an empty VolumeGroup", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("createVolumeGroup")
    public Response handlePostForcreateVolumeGroup(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            VolumeGroupCreationDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The descriptor is forwarded as given. Per the description, the group is created empty,
        // with no volumes.
        return handlePost("createVolumeGroup", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "During snapshot recreation, all affected volumes (snapshots, base, and repository) will be appropriately quiesced; I/O will be resumed to all affected volumes once all snapshots have been successfully restarted.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("recreateSnapshotCollection")
    public Response handlePostForrecreateSnapshotCollection(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            SnapshotRefList payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The SnapshotRefList is forwarded whole. Per the description, I/O to the affected volumes
        // resumes only after every snapshot has restarted.
        return handlePost("recreateSnapshotCollection", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure will disable (stop) each snapshot volume identified in the argument list. Validation checks for necessary snapshot-disable preconditions are performed prior to disabling any snapshot; if any of the requested snapshots do not meet the preconditions to be disabled, the entire command will be failed and no snapshots will be disabled. If command validation succeeds for all snapshots in the list, but one or more of the snapshots in the list fails to be disabled, the entire command will be failed and no snapshots will be disabled. Requests to disable an already-disabled Snapshot will be treated as no-ops and will be considered successful.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("disableSnapshotCollection")
    public Response handlePostFordisableSnapshotCollection(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            SnapshotRefList payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // Per the description, this is all-or-nothing: if any snapshot fails validation or fails
        // to disable, none are disabled. Snapshots that are already disabled count as success.
        return handlePost("disableSnapshotCollection", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure returns a list of volume group export dependencies for the identified volume group. The returned list consists of the input volume group's immediate export dependencies only. The procedure does not return transitive dependencies. It is up to the caller to create the complete dependency graph through successive calls to this procedure.", response = ExportDependenciesReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getExportDependencies")
    public Response handlePostForgetExportDependencies(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The String body identifies the volume group. Only direct dependencies come back, so
        // building the full graph takes repeated calls made by the client.
        return handlePost("getExportDependencies", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "Deletes the snapshot volume identified by the input argument. All data on the volume is lost and all resources associated with maintaining the snapshot are released.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteSnapshot")
    public Response handlePostFordeleteSnapshot(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The raw String body identifies the snapshot to delete. Per the description, its data is
        // lost.
        return handlePost("deleteSnapshot", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure returns up to two groups of statistical counters, one per controller, bundled together. A counter group is a set of related statistical counters, accumulated over a period of time, along with the associated base time.", response = CumulativeStatisticsBundleReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getCumulativeStatisticsBundle")
    public Response handlePostForgetCumulativeStatisticsBundle(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            CumulativeStatisticsDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The CumulativeStatisticsDescriptor is forwarded unchanged. The reply bundles up to one
        // counter group per controller.
        return handlePost("getCumulativeStatisticsBundle", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure sets all cumulative statistics on each controller back to zero and sets a new base time equal to the current time.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetCumulativeStatistics")
    public Response handlePostForresetCumulativeStatistics(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        // This is the only endpoint with no body parameter. It uses the handlePost overload
        // without a payload, because the reset procedure takes no argument.
        return handlePost("resetCumulativeStatistics", controller, use422Error, req);
    }

    @POST
    @ApiOperation(value = "This procedure deactivates a histogram statistics set, given a stream ID.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deactivateHistogram")
    public Response handlePostFordeactivateHistogram(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The body arrives as a primitive int, and Integer.valueOf boxes it so that handlePost
        // receives an Object argument like the other endpoints. A body that cannot be read as an
        // int fails at binding, before setDevice is ever called.
        return handlePost("deactivateHistogram", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure resets the related histograms both controllers, i.e., it sets the number of entries in each category and all observation tallies back to zero.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetHistogram")
    public Response handlePostForresetHistogram(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int body is the stream identifier, boxed the same way as in deactivateHistogram. The
        // reset applies to the histograms on both controllers, whatever the controller selection
        // is.
        return handlePost("resetHistogram", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure returns up to two groups of histogram statistics, one per controller,", response = HistogramBundleReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getHistogramBundle")
    public Response handlePostForgetHistogramBundle(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int body is forwarded as the procedure argument. The result holds up to two groups,
        // one per controller, so a caller must expect either one or two groups.
        return handlePost("getHistogramBundle", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure activates a type of statistics stream known as a histogram on each controller of the array. A histogram is a set of observations of a single statistic, organized into categories based on user criteria, with observation counts per category identified.", response = StatStreamIdReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("activateHistogram")
    public Response handlePostForactivateHistogram(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            HistogramDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The reply is a StatStreamIdReturned, and the id it returns is the int that the
        // deactivate, reset and get histogram endpoints later take as their body.
        return handlePost("activateHistogram", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This returns up to two groups of discrete time series statistics, one per controller", response = DiscreteTimeSeriesBundleReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getDiscreteTimeSeriesBundle")
    public Response handlePostForgetDiscreteTimeSeriesBundle(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int body is boxed and forwarded. It pairs with the id returned by
        // activateDiscreteTimeSeries.
        return handlePost("getDiscreteTimeSeriesBundle", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure resets the related discrete time series statistical streams on both controller, i.e., it sets the number of observations for the series back to zero.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetDiscreteTimeSeries")
    public Response handlePostForresetDiscreteTimeSeries(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // This resets the observation count for the series identified by the int body on both
        // controllers.
        return handlePost("resetDiscreteTimeSeries", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure activates the collection of a set of statistics known as a \"discrete time series\" (discrete time) on each control of the array. A discrete time is a time-ordered sequence of observations of a single statistic, sampled at regular intervals.", response = StatStreamIdReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("activateDiscreteTimeSeries")
    public Response handlePostForactivateDiscreteTimeSeries(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            DiscreteTimeSeriesDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The reply is a StatStreamIdReturned, and its id is what the other discrete time series
        // endpoints accept.
        return handlePost("activateDiscreteTimeSeries", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure deactivates the discrete time series statistical streams", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deactivateDiscreteTimeSeries")
    public Response handlePostFordeactivateDiscreteTimeSeries(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int body names the stream to stop. It is boxed like the other int payloads.
        return handlePost("deactivateDiscreteTimeSeries", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure applies to a volume group for which successful migration of drives from the source array to the target array could not be completed due to hardware errors. It causes the identified volume group to move to a state called the \"forced\" state, from which it is still permissible to perform an import operation on the volume group.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("forceVolumeGroup")
    public Response handlePostForforceVolumeGroup(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The raw String body names the volume group. Per the description, the forced state still
        // allows a later import.
        return handlePost("forceVolumeGroup", controller, use422Error, req, payload);
    }

}
