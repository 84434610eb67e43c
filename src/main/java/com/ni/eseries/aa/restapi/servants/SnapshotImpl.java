/*
 * Serves the snapshots of one storage device. The full list is read straight from the device's
 * object graph. A single snapshot is fetched through the CopyManagementService, which returns a
 * Guava Optional. Create and delete also go through that service. Create re-fetches the new
 * snapshot through the same lookup to build its response. A missing service raises
 * serviceNotFound, and an absent snapshot raises objectNotFound or createdObjectNotFound.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.SnapshotCreateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.Snapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api(value="")
public class SnapshotImpl extends ArrayDataHandlers {
    /**
     * Fixed at construction from the array id or WWN; all handlers act on this one device.
     */
    private StorageDevice device;

    public SnapshotImpl(String arrayIdOrWwn){
        device = this.getDeviceOrThrowException(arrayIdOrWwn);
    }

    public List<Snapshot> getData(){
        // The graph's snapshot array is cast to Snapshot[] and wrapped as a fixed-size list view,
        // or replaced by an empty list when the graph has none.
        Snapshot[] pits = (Snapshot[]) device.getGraph().getHighLevelVolBundle().getPit();
        List<Snapshot> ret;
        if(pits != null){
                ret = Arrays.asList(pits);
        }else{
            ret = new ArrayList<Snapshot>();
        }
        return ret;
    }

    /**
     * Unlike the list, a single lookup goes to the copy service rather than the graph, so it
     * requires the service and raises serviceNotFound without it.
     */
    public Optional<Snapshot> getData(String id) throws Exception{
        CopyManagementService service = device.getCopyService();
        if(service == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null, "CopyService");
        }
        return service.getPit(id);
    }

    @GET
    @ApiOperation(value="Get all Snapshots", response=Snapshot.class, responseContainer = "List")
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline")} )
    public Response getSnapshots() throws Exception {
        List<Snapshot> snapshots = this.getData();
        return this.mkResponseAsStream(snapshots).build();
    }

    @GET
    @ApiOperation(value="Get a Snapshot Volume", response = Snapshot.class)
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline"), @ApiResponse(code=404, message="Object not found")} )
    @Path("{id}")
    public Response getSnapshot(@PathParam("id") String id) throws Exception{
        Optional<Snapshot> snapshot = this.getData(id);
        if(!snapshot.isPresent()){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return this.mkResponseAsStream(snapshot.get()).build();
    }


    @POST
    @ApiOperation(value="Create a Snapshot", response = Snapshot.class)
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline")} )
    public Response createSnapshot(SnapshotCreateRequest request) throws Exception{
        this.validateParameter(request);
        CopyManagementService service = device.getCopyService();
        if(service == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null, "CopyService");
        }
        String ref = service.addPit(request);
        // The reference returned by addPit is looked up as the id. An absent result raises
        // createdObjectNotFound, which separates "created but not readable" from a bad id.
        Optional<Snapshot> snapshot = this.getData(ref);
        if(!snapshot.isPresent()){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        }
        return this.mkResponseAsStream(snapshot.get()).build();
    }

    @DELETE
    @ApiOperation(value="Delete a Snapshot Volume")
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline"), @ApiResponse(code=404, message="Object not found")} )
    @Path("{id}")
    public void deleteSnapshot(@PathParam("id") String id) throws Exception{
        CopyManagementService service = device.getCopyService();
        if(service == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null, "CopyService");
        }
        // getData repeats the service check made just above and returns absent for an unknown id.
        Optional<Snapshot> snapshot = this.getData(id);
        if(!snapshot.isPresent()){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }else{
            // Deletes by the id carried on the fetched snapshot rather than the raw path
            // parameter.
            service.deletePit(snapshot.get().getId());
        }
    }
}
