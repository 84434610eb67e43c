/*
 * Serves the snapshot groups of one storage device, chosen when the resource is constructed. Reads
 * come from the device's object graph, through its high-level volume bundle. Create, update,
 * delete and repository-usage queries go through the device's CopyManagementService. After a
 * create or update, the group is looked up again in the graph to build the response. A missing
 * service raises serviceNotFound; a missing group raises objectNotFound, or updatedObjectNotFound
 * when it disappears after an update.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.SnapshotGroupCreateRequest;
import com.ni.eseries.aa.restapi.beans.SnapshotGroupUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.SnapshotGroup;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PITGroup;
import devmgr.api.symbol.PITGroupRepositoryUtilization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api(value="")
public class SnapshotGroupImpl extends ArrayDataHandlers {
    /**
     * Resolved once in the constructor from the array id or WWN and used by every request on this
     * instance.
     */
    private StorageDevice device;

    public SnapshotGroupImpl(String arrayIdOrWwn){
        device = this.getDeviceOrThrowException(arrayIdOrWwn);
    }

    /**
     * The graph's group array is cast to SnapshotGroup[]. Arrays.asList returns a fixed-size view
     * backed by that array, so callers must not add or remove elements. A graph with no groups
     * gives an empty list.
     */
    public List<SnapshotGroup> getData(){
        ObjectBundle graph = device.getGraph();
        SnapshotGroup[] groups = (SnapshotGroup[]) graph.getHighLevelVolBundle().getPitGroup();
        List<SnapshotGroup> ret;
        if(groups != null){
            ret = Arrays.asList(groups);
        }else{
            ret = new ArrayList<SnapshotGroup>();
        }
        return ret;
    }

    /**
     * Linear scan of the graph by id that returns the first match, or null when none matches,
     * including when id is null.
     */
    public SnapshotGroup getData(String id){
        SnapshotGroup ret = null;
        List<SnapshotGroup> data = this.getData();
        for(SnapshotGroup grp:data){
            if(grp.getId().equals(id)){
                ret = grp;
                break;
            }
        }
        return ret;
    }

    @GET
    @ApiOperation(value="Get all Snapshot Groups", response = SnapshotGroup.class, responseContainer = "List")
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline")} )
    public Response getSnapshotGroups() throws Exception{
        device.getCopyService();
        List<SnapshotGroup> groups = this.getData();
        return this.mkResponseAsStream(groups).build();
    }

    @GET
    @ApiOperation(value="Get a Snapshot Group", response = SnapshotGroup.class)
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline"), @ApiResponse(code=404, message="Object not found")} )
    @Path("{id}")
    public Response getSnapshotGroup(@PathParam("id") String id) throws Exception{
        SnapshotGroup group = this.getData(id);
        if(group == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return this.mkResponseAsStream(group).build();
    }

    @POST
    @ApiOperation(value="Create a Snapshot Group", response=SnapshotGroup.class)
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline")})
    public Response addObject(SnapshotGroupCreateRequest request) throws Exception {
        this.validateParameter(request);
        CopyManagementService service = device.getCopyService();
        if(service == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null, "CopyService");
        }
        // The reference returned by the service is used as the id to find the new group in the
        // graph; if the graph does not yet hold it, the call reports objectNotFound even though
        // the group was created.
        String ref = service.addPitGroup(request);
        SnapshotGroup group = this.getData(ref);
        if(group == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return this.mkResponseAsStream(group).build();
    }

    @DELETE
    @ApiOperation(value="Delete a Snapshot Group")
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline"), @ApiResponse(code=404, message="Object not found")} )
    @Path("{id}")
    public void deleteObject(@PathParam("id") String id) throws Exception{
        CopyManagementService service = device.getCopyService();
        if(service == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null, "CopyService");
        }
        // Existence is checked in the graph before the delete is issued, so an unknown id gives
        // objectNotFound rather than a service error.
        SnapshotGroup group = this.getData(id);
        if(group == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        service.deletePitGroup(id, false);
    }

    @POST
    @ApiOperation(value="Update a Snapshot Group", response = SnapshotGroup.class)
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline"), @ApiResponse(code=404, message="Object not found")} )
    @Path("{id}")
    public Response updateObject(@PathParam("id") String id, SnapshotGroupUpdateRequest request)
            throws Exception{
        this.validateParameter(request);
        CopyManagementService service = device.getCopyService();
        if(service == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null, "CopyService");
        }
        SnapshotGroup group = this.getData(id);
        if(group == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        // The group is re-read after the change so the response reflects the updated parameters;
        // updatedObjectNotFound distinguishes a group that vanished after the update from a bad
        // id.
        service.changePitGroupParams(group.getId(), request);
        group = this.getData(group.getId());
        if(group == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null);
        }
        return this.mkResponseAsStream(group).build();
    }

    @GET
    @ApiOperation(value="Retrieve the repository usage statistics for all SnapshotGroups.", response = PITGroupRepositoryUtilization.class, responseContainer = "List" )
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline")} )
    @Path("repository-utilization")
    public Response getRepositoryUtilization() throws Exception {
        CopyManagementService service = device.getCopyService();
        // As in getData, a graph with no groups yields an empty list.
        PITGroup[] pitGroups = device.getGraph().getHighLevelVolBundle().getPitGroup();
        List<PITGroup> groups = pitGroups != null ? Arrays.asList(pitGroups) : new ArrayList<PITGroup>();
        // Every group in the graph is sent in one batch, and the service's list is returned as is.
        List<PITGroupRepositoryUtilization> ret = service.getPitGroupRepositoryUtilization(groups);
        return this.mkResponseAsStream(ret).build();
    }

    @GET
    @ApiOperation(value="Retrieve the repository usage statistics for a single SnapshotGroup.", response = PITGroupRepositoryUtilization.class )
    @ApiResponses(value={@ApiResponse(code=404, message="StorageDevice not found"),@ApiResponse(code=424, message="StorageDevice offline")} )
    @Path("{id}/repository-utilization")
    public Response getRepositoryUtilization(@PathParam("id") String id) throws Exception {
        CopyManagementService service = device.getCopyService();
        SnapshotGroup group = this.getData(id);
        PITGroupRepositoryUtilization ret = null;
        if(group != null){
            // The bulk query is reused for one group by wrapping it in a one-element list; an
            // empty result is reported as objectNotFound, like an unknown id.
            List<PITGroupRepositoryUtilization> result = service.getPitGroupRepositoryUtilization(Collections.singletonList(group) );
            if(!result.isEmpty()){
                ret = result.get(0);
            }else{
                throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
            }
        }else{
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return this.mkResponseAsStream(ret).build();
    }
}
