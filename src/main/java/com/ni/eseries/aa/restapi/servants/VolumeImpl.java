/*
 * Serves the REST resource for volumes on one storage array. The constructor resolves the array
 * once from its id or WWN, and every handler then works against that device. Reads come from the
 * device's object graph: getData() returns the whole list, and getData(String) returns one volume
 * matched by volume ref or world-wide name. Each write handler first fetches the device's volume
 * management service and checks it for null, makes the change, then reads the object again so the
 * response shows the array's state after the change. Expansion is started and polled through the
 * same service, and the deprecated routes delegate to the current ones.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.VolumeManagementService;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.VolumeActionProgressResponse;
import com.ni.eseries.aa.restapi.beans.VolumeCreateRequest;
import com.ni.eseries.aa.restapi.beans.VolumeExpansionRequest;
import com.ni.eseries.aa.restapi.beans.VolumeUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.VolumeEx;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Volume;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Api(value = "")
public class VolumeImpl extends ArrayDataHandlers {

    /**
     * Resolved once per instance in the constructor; all handlers read and change this device
     * only.
     */
    private StorageDevice device;

    public VolumeImpl(String arrayIdOrWWN)
    {
        // The lookup accepts either the array id or its WWN, as given in the path.
        this.device = getDeviceOrThrowException(arrayIdOrWWN);
    }

    public List<VolumeEx> getData() {
        ObjectBundle graph = this.device.getGraph();
        // The graph's volume array is cast to VolumeEx[]. If the runtime array is not of that
        // type, the cast throws ClassCastException.
        VolumeEx[] vols = ((VolumeEx[])graph.getVolume());
        // Arrays.asList wraps the array without copying, so the list is fixed-size and backed by
        // the graph's array.
        List<VolumeEx> retList = Arrays.asList(vols);
        return retList;
    }

    public VolumeEx getData(String id)
    {
        VolumeEx ret = null;
        List<VolumeEx> data = getData();
        for (VolumeEx x : data) {
            // Matches on either the volume ref or the WWN, case-sensitively, and the first match
            // wins. If nothing matches, ret stays null, and callers must check for that.
            if (x.getVolumeRef().equals(id) || x.getWorldWideName().equals(id)) {
                ret = x;
                break;
            }
        }
        return ret;
    }

    /**
     * Retrieves the list of volumes on a storage array.
     */
    @GET
    @ApiOperation(value = "Get the list of volumes",response = VolumeEx.class, nickname = "getVolumes")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 404, message = "Volume not found", response = CallResponse.class),
            @ApiResponse(code = 424, message = "StorageDevice offline")  })
    public Response getVolumes() throws Exception{
        List<VolumeEx> volumes = getData();
        // Streams the whole list; an array with no volumes yields an empty list rather than an
        // error.
        return mkResponseAsStream(volumes).build();

    }

    /**
     * Retrieves detailed information about a volume.
     */
    @GET
    @Path("{id}")
    @ApiOperation(value = "Get a specific volume", response = VolumeEx.class, nickname = "getVolume")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 404, message = "Volume not found", response = CallResponse.class),
            @ApiResponse(code = 424, message = "StorageDevice offline")  })
    public Response getVolume(@PathParam("id") String id) throws Exception{
        VolumeEx ret = getData(id);
        // A null from getData(String) means neither identifier matched, and it is reported as
        // objectNotFound.
        if (ret == null)
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        return mkResponseAsStream(ret).build();
    }


    /**
     * Create a new volume on the array.
     */
    @POST
    @ApiOperation(value = "Create a new volume", response = VolumeEx.class, nickname = "createVolume")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 404, message = "Created volume not found", response = CallResponse.class),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    public VolumeEx addObject(VolumeCreateRequest req) throws Exception {
        // Validation comes first, before the service is looked up or called.
        super.validateParameter(req);

        VolumeManagementService  service = device.getVolumeService();
        if (service == null)
        {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        VolumeEx vol = null;
        // The add call's result is not used; the new volume is found afterwards by its label,
        // which is req.name. For example, a request named 'db01' returns whichever standard volume
        // the service reports with label 'db01'.
        service.addVolume(req);
        vol = service.getStdVolumeByLabel(req.name);
        if (vol == null)
        {
            // Reported when no volume with the requested label is found after the add, with the
            // name attached.
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null, req.name);
        }
        return(vol);
    }

    /**
     * Delete a volume from the array.
     */
    @DELETE
    @Path("{id}")
    @ApiOperation(value = "Delete a volume", nickname = "deleteVolume")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 404, message = "Volume not found", response = CallResponse.class),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    public void deleteObject(@PathParam("id") String id) throws Exception {
        // Existence is checked against the graph before the service is touched.
        Volume[] vols = device.getGraph().getVolume();
        Volume vol = null;
        for (Volume v : vols)
        {
            // Unlike getData(String), this match ignores case on both the volume ref and the WWN.
            if (v.getVolumeRef().equalsIgnoreCase(id) || v.getWorldWideName().equalsIgnoreCase(id))
            {
                vol = v;
                break;
            }
        }
        if (vol == null)
        {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        VolumeManagementService  service = device.getVolumeService();
        if (service == null)
        {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        service.deleteVolume(id,false);
    }

    /**
     * Update the volume parameters.
     */
    @POST
    @Path("{id}")
    @ApiOperation(value = "Update volume parameters", response = VolumeEx.class, nickname = "updateVolume")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 404, message = "Volume not found", response = CallResponse.class),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    public VolumeEx updateObject(@PathParam("id") String objectId, VolumeUpdateRequest req) throws Exception {
        super.validateParameter(req);

        VolumeManagementService service = device.getVolumeService();
        if (service == null)
        {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }

        // Lookup here uses the service's own volume list and its findById helper, rather than the
        // graph-based getData(String).
        Optional<VolumeEx> volume = VolumeManagementService.findById(service.getVolumes(), objectId);
        if(!(volume.isPresent())){
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        // The volume found above is passed together with the request, so the service applies the
        // requested changes to it.
        service.updateVolume(volume.get(), req);

        // Looked up again after the update, so the returned object is the current state and not
        // the copy from before the update.
        Optional<VolumeEx> updatedVolume = VolumeManagementService.findById(service.getVolumes(), objectId);
        if (!(updatedVolume.isPresent())) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null, req.name);
        }
        return updatedVolume.get();
    }


    /**
     * Deprecated route with the id after 'expand'. It only delegates to startVolumeExpansion, so
     * validation and behaviour are the same.
     */
    @POST
    @Deprecated
    @Path("expand/{id}/")
    public Response startVolumeExpansion2(@PathParam("id") String id, VolumeExpansionRequest in) throws Exception{
        return startVolumeExpansion(id, in);
    }

    @POST
    @Path("/{id}/expand/")
    @ApiOperation(value = "Start the volume expansion", response = VolumeActionProgressResponse.class)
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    public Response startVolumeExpansion(@PathParam("id") String id, VolumeExpansionRequest in) throws Exception
    {
        super.validateParameter(in);

        VolumeManagementService  volumeService = device.getVolumeService();
        if (volumeService == null)
        {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception ("Volume Service"));
        }

        // Starting looks the volume up through volumeService.getVolume(id), while the progress
        // handler below uses getData(String) on the graph.
        VolumeEx volume = volumeService.getVolume(id);
        if (volume == null)
        {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound,new Exception("Cannot find volume with id '" + id +"'"));
        }

        // The size is expansionSize times 2 raised to the unit's multiple, computed as a double
        // and truncated to long. For example, expansionSize 10 with a multiple of 30 gives 10 ×
        // 1073741824 = 10737418240 bytes.
        Double tmp = in.expansionSize.longValue() * Math.pow(2,in.sizeUnit.getMultuple());
        long sizeInBytes = tmp.longValue();
        // The volume's own id is passed, not the path id.
        volumeService.extendVolume(volume.getId(), sizeInBytes);

        // Returns the progress report right after starting, so callers get the initial status in
        // the same shape as the polling endpoint.
        return getVolumeExpansionProgress(id);
    }

    /**
     * Deprecated route that only forwards to getVolumeExpansionProgress.
     */
    @GET
    @Deprecated
    @Path("expand/{id}/")
    public Response getVolumeExpansionProgress2(@PathParam("id") String id) throws Exception
    {
        return getVolumeExpansionProgress(id);
    }

    @GET
    @Path("/{id}/expand/")
    @ApiOperation(value = "Get the volume expansion progress", response = VolumeActionProgressResponse.class)
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    public Response getVolumeExpansionProgress(@PathParam("id") String id) throws Exception
    {
        VolumeManagementService  volumeService = device.getVolumeService();
        if (volumeService == null)
        {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception ("Volume Service"));
        }
        VolumeEx volume = getData(id);
        if (volume == null)
        {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        // Status is requested by the matched volume's id and streamed as a
        // VolumeActionProgressResponse.
        VolumeActionProgressResponse resp = volumeService.getVolumeActionStatus(volume.getId());
        return mkResponseAsStream(resp).build();
    }


}
