/*
 * Serves the drives of one storage device, which the constructor resolves once. Drive lists and
 * single drives come from the device's object graph, and a single drive is matched by drive ref or
 * WWN. Unreadable sectors are fetched through a HardwareManagementService built on the device.
 * Drive selection for pool creation goes through the device's volume service, after a check that
 * the drive count suits the RAID level.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.HardwareManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.VolumeManagementService;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.DriveSelectionRequest;
import com.ni.eseries.aa.restapi.beans.UnreadableSectorResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.DriveEx;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.ObjectBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api("")
public class DiskImpl extends ArrayDataHandlers {

    private StorageDevice device;

    public DiskImpl (String arrayIdOrWwn) {
        // Resolution happens at construction, so a missing device fails the request before any
        // handler method runs.
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }

    @GET
    @ApiOperation(value = "Get the list of unreadable sectors",response = UnreadableSectorResponse.class)
    @ApiResponses({
        @ApiResponse(code=404,message="StorageDevice not found"),
        @ApiResponse(code=424,message="StorageDevice offline")
    })
    @Path("unreadable-sectors")
    public Response getUnreadableSectors() throws Exception {
        // A new service wrapping the resolved device is created for each request.
        HardwareManagementService hardwareService = new HardwareManagementService(device);
        UnreadableSectorResponse unreadableSectors = hardwareService.getUnreadableSectors();
        return mkResponseAsStream(unreadableSectors).build();
    }


    @GET
    @ApiOperation(value = "Get the list of drives", response = DriveEx.class, responseContainer = "List")
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getDrives() throws Exception {
        List<Drive> data = getData(device);
        return mkResponseAsStream(data).build();
    }

    @GET
    @ApiOperation(value = "Get a drive", response = DriveEx.class)
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public Response getDrive(@PathParam("id") String id) throws Exception {
        // The value is null when no drive matches the id, and that null is passed on to the
        // response builder.
        Drive data = getData(device, id);
        return mkResponseAsStream(data).build();
    }

    public List<Drive> getData(StorageDevice device) {
        ObjectBundle graph = device.getGraph();
        Drive[] ret = graph.getDrive();
        // Arrays.asList returns a fixed-size list backed by the graph's array, not a copy.
        return Arrays.asList(ret);
    }

    public Drive getData(StorageDevice device, String id) {
        Drive ret = null;
        List<Drive> data = getData(device);
        for (Drive x : data) {
            // The id may be either the drive ref or the world-wide name, and the first drive whose
            // ref or WWN matches is returned.
            if (x.getDriveRef().equals(id) || x.getWorldWideName().equals(id)) {
                ret = x;
                break;
            }
        }
        return ret;
    }

    @ApiOperation(
        value = "Select drives for storage-pool creation",
        notes = "Retrieve a list of drives based on provided selection criteria. If the number of drives you have selected is not available based on the request parameters, an empty list is returned.",
        response = DriveEx.class,
        responseContainer = "List",
        nickname = "selectDrives")
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 422, message = "Invalid Parameter"),
        @ApiResponse(code = 204, message = "Couldn't find a set of drives that satisfies request parameters"),
        @ApiResponse(code = 200, message = "A valid list of drives was found")

    })
    @POST
    public Response performDriveSelection(DriveSelectionRequest req) throws Exception{
        validateParameter(req);

        VolumeManagementService service = device.getVolumeService();
        if (service == null) {
            // A device without a volume service is rejected before any selection is attempted.
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        // The count is checked against the RAID level before selection, so an unsuitable pair is
        // rejected without running the selection.
        boolean validRaidLevel = service.isDriveCountSufficient(req.raidLevel, req.driveCount);
        if (!validRaidLevel) {
            // Throw if driveCount insufficient for raidLevel
            InvalidParameterException exception = new InvalidParameterException(new ArrayList<String>() {{ add("raidLevel"); add("driveCount");}});
            throw  exception;
        }
        List<DriveEx> drives = service.performDriveSelection(req);
        Response ret;
        // An empty selection yields 204 with no body, as the API documentation above promises,
        // rather than an empty JSON list.
        if (drives.isEmpty()) {
            ret = Response.status(204).build();
        } else {
            ret = mkResponseAsStream(drives).build();
        }
        return ret;
    }
}
