/*
 * REST resource for the thin volumes of one storage device: it lists them, fetches one, and
 * creates, updates, expands and deletes them. The device is resolved once in the constructor, and
 * every handler reads thin volumes from that device's object graph through getData. The create,
 * update, expand and delete handlers first obtain the device's volume management service through a
 * shared helper. Create, update and expand then re-read the graph to return the resulting volume.
 * The deprecated "expand" paths only forward to the current handlers.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.VolumeManagementService;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.ThinVolumeCreateRequest;
import com.ni.eseries.aa.restapi.beans.ThinVolumeExpansionRequest;
import com.ni.eseries.aa.restapi.beans.ThinVolumeUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.ThinVolumeEx;
import devmgr.api.symbol.ObjectBundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api("")
public class ThinVolumeImpl extends ArrayDataHandlers {
    
    /**
     * Device resolved in the constructor; every handler and both getData overloads read from it.
     */
    private StorageDevice device;
    
    public ThinVolumeImpl(String arrayIdOrWwn) {
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }
    
    @GET
    @ApiOperation(value = "Get the list of ThinVolumes",
            response = ThinVolumeEx.class,
            responseContainer = "List")
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getThinVolumes() throws Exception {
        // getData yields an empty list when the graph holds no thin volumes, so the stream is an
        // empty collection, not null.
        List<ThinVolumeEx> volumes = getData();
        return mkResponseAsStream(volumes).build();
    }
    
    @GET
    @ApiOperation(value = "Get a ThinVolume",
            response = ThinVolumeEx.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "ThinVolume was not found.")
    })
    @Path("{id}")
    public Response getThinVolume(@PathParam("id") String id) throws Exception {
        ThinVolumeEx volume = getData(id);
        // Null here means no thin volume's ref or world wide name equals the id; this is reported
        // as objectNotFound.
        if (volume == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound,
                    null);
        }
        return mkResponseAsStream(volume).build();
    }
    
    @POST
    @ApiOperation(value = "Create a ThinVolume",
            response = ThinVolumeEx.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "ThinVolume was not found.")
    })
    public Response createThinVolume(ThinVolumeCreateRequest req) throws Exception {
        VolumeManagementService service = getVolumeManagementService();
        validateParameter(req);
        // The service returns the new volume's id, which is then looked up by ref or WWN in the
        // device graph so the full volume object is returned.
        String id = service.createThinVolume(req);
        ThinVolumeEx volume = getData(id);
        return mkResponseAsStream(volume).build();
    }
    
    @DELETE
    @ApiOperation(value = "Delete a ThinVolume")
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "ThinVolume was not found.")
    })
    @Path("{id}")
    public void deleteThinVolume(@PathParam("id") String id) throws Exception {
        // The volume is fetched before deleting so that its storage volume ref is still at hand
        // for the second delete.
        ThinVolumeEx vol = getData(id);
        if (vol == null) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound,
                    null);
        } else {
            VolumeManagementService service = getVolumeManagementService();
            // The thin volume is removed first, then the storage volume behind it is deleted using
            // the ref captured above.
            service.deleteThinVolume(vol);
            service.deleteVolume(vol.getStorageVolumeRef(), false);
        }
    }
    
    /**
     * Shared by create, update, delete and expand; a device without a volume service is reported
     * as serviceNotFound.
     */
    private VolumeManagementService getVolumeManagementService() throws SanModelException {
        VolumeManagementService service = device.getVolumeService();
        if (service == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,
                    null);
        }
        return service;
    }
    
    @POST
    @ApiOperation(value = "Update a ThinVolume",
            response = ThinVolumeEx.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "ThinVolume was not found.")
    })
    @Path("{id}")
    public Response updateThinVolume(@PathParam("id") String id, ThinVolumeUpdateRequest req) throws Exception {
        VolumeManagementService service = getVolumeManagementService();
        // No existence check is made here before the update; the service receives the raw id, and
        // the volume is re-read from the graph afterwards.
        service.updateThinVolume(id, req);
        ThinVolumeEx volume = getData(id);
        return mkResponseAsStream(volume).build();
    }
    
    /**
     * Old path form; delegates to {@link #getThinVolume(String)}.
     */
    @GET
    @Deprecated
    @Path("expand/{id}")
    public Response getThinVolume2(@PathParam("id") String id) throws Exception {
        return getThinVolume(id);
    }
    
    /**
     * Old path form; delegates to {@link #getThinVolumes()}.
     */
    @GET
    @Deprecated
    @Path("expand")
    public Response getThinVolumes2() throws Exception {
        return getThinVolumes();
    }
    
    @POST
    @ApiOperation(value = "Expand a ThinVolume",
            response = ThinVolumeEx.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "ThinVolume was not found.")
    })
    @Path("/{id}/expand")
    public Response expandThinVolumeCapacity(@PathParam("id") String id, ThinVolumeExpansionRequest req)
            throws Exception {
        // Unlike create, the request is validated before the service lookup, so a bad request is
        // rejected even on a device with no volume service.
        validateParameter(req);
        VolumeManagementService service = getVolumeManagementService();
        service.expandThinVolume(id, req);
        ThinVolumeEx thinVolume = getData(id);
        return mkResponseAsStream(thinVolume).build();
    }
    
    /**
     * Old path form; delegates to {@link #expandThinVolumeCapacity(String, ThinVolumeExpansionRequest)}.
     */
    @Deprecated
    @POST
    @Path("expand/{id}")
    public Response expandThinVolumeCapacityOld(@PathParam("id") String id, ThinVolumeExpansionRequest req)
            throws Exception {
        return expandThinVolumeCapacity(id, req);
    }
    
    /**
     * Reads the graph on every call rather than caching, so results reflect the device's current
     * graph. A null thin volume array becomes an empty list; otherwise Arrays.asList gives a
     * fixed-size list backed by that array.
     */
    public List<ThinVolumeEx> getData() {
        ObjectBundle graph = device.getGraph();
        ThinVolumeEx[] vols = (ThinVolumeEx[]) graph.getHighLevelVolBundle().getThinVolume();
        List<ThinVolumeEx> retList;
        
        if (vols != null) {
            retList = Arrays.asList(vols);
        } else {
            retList = Collections.emptyList();
        }
        
        return retList;
    }
    
    /**
     * Linear scan over getData; returns the first volume whose ref or WWN equals the id, or null
     * if none does. For example, an id equal to the second volume's WWN returns that volume even
     * though its ref differs.
     */
    public ThinVolumeEx getData(String id) {
        ThinVolumeEx ret = null;
        List<ThinVolumeEx> data = getData();
        for (ThinVolumeEx x : data) {
            // The ref is compared first; the WWN is checked only when the ref does not match.
            if (x.getVolumeRef().equals(id) || x.getWorldWideName().equals(id)) {
                ret = x;
                break;
            }
        }
        return ret;
    }
}
