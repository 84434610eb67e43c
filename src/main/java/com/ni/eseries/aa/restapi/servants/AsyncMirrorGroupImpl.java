/*
 * Serves the REST operations on asynchronous mirror groups, their member pairs, sync progress,
 * remote connections and repository utilization for one storage device. The constructor resolves
 * the device once, and every handler works against it. Most handlers fetch the device's
 * ArvmManagementService through getService, look the group up with service.getAmg, report
 * objectNotFound when it is absent, and then pass the group's getId() to the matching service
 * call. Results are serialized with the inherited mkResponseAsStream; actions that return nothing
 * answer with 204 No Content. The two getData helpers list groups and pick one by groupRef, and
 * create, update and role change use them to re-read state.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.ni.eseries.aa.devicemgt.ArvmManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.AsyncMirrorRemoteConnection;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AsyncCommunicationData;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorConnectionsResponse;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupConnectivityTestRequest;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupCreateRequest;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupRoleUpdateRequest;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupSyncRequest;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.Amg;
import devmgr.api.model.AmgMember;
import devmgr.api.symbol.AsyncMirrorGroup;
import devmgr.api.symbol.AsyncMirrorGroupSyncProgress;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilization;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

/**
 * Resource for all AMG related operations
 */
@Api("")
public class AsyncMirrorGroupImpl extends ArrayDataHandlers {
    /**
     * Set once by the constructor and read by every handler, so one instance always serves the
     * device named when it was built.
     */
    private StorageDevice device;

    /**
     * The id-or-WWN lookup runs at construction, before any handler, so each request on this
     * instance starts from an already resolved device.
     */
    public AsyncMirrorGroupImpl(String arrayIdOrWwn) {
        super();
        this.device = getDeviceOrThrowException(arrayIdOrWwn);
    }

    @GET
    @ApiOperation(value = "Get Async Mirror Groups", response = Amg.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getAsyncMirrorGroups() throws Exception{
        // Streams the whole unfiltered group list from getData().
        return mkResponseAsStream(getData()).build();
    }

    @GET
    @ApiOperation(value = "Get an Async Mirror Group", response = Amg.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found."),
    })
    @Path("{id}")
    public AsyncMirrorGroup getAsyncMirrorGroup(@PathParam("id") String id) throws Exception {
        // Matches the path id against each group's groupRef, unlike the other handlers, which
        // resolve ids through service.getAmg.
        return getData(id);
    }

    private List<Amg> getData() throws SanModelException {
        return getService().getAmgs();
    }

    /**
     * Scans the full group list in order and keeps the first group whose groupRef equals id; for
     * refs "A", "B", "B" and id "B" it returns the second entry. With no match, objectNotFound is
     * reported through mkAndThrowDevlibException.
     */
    private Amg getData(String id) throws SanModelException{
        Amg target = null;
        for(Amg amg: getData()){
            // A null id matches nothing, because equals with a null argument returns false, so the
            // loop ends with no target.
            if(amg.getGroupRef().equals(id)){
                target = amg;
                break;
            }
        }

        if(target==null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        return target;
    }

    @POST
    @ApiOperation(value = "Create an Async Mirror Group", response = Amg.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 422, message = "Created AMG was not found."),
    })

    public Response addObject(AsyncMirrorGroupCreateRequest req) throws Exception {
        // Validation runs before any device call, so a rejected request leaves the device
        // unchanged.
        validateParameter(req);

        // The service returns the new group's id, and getData(id) then reads it back by groupRef,
        // so the body shows the group as the device now lists it.
        String id = getService().createAsyncMirrorGroup(req);

        AsyncMirrorGroup group = getData(id);

        // Reports createdObjectNotFound, the 422 case in the annotations, when the read-back
        // yields null.
        if(group==null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        }

        return mkResponseAsStream(group).build();
    }

    @DELETE
    @ApiOperation(value = "Delete an Async Mirror Group")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found."),
    })
    @Path("{id}")
    public void deleteObject(@PathParam("id") String id) throws Exception {
        ArvmManagementService service = getService();

        // Resolving through getAmg turns an unknown id into objectNotFound before any delete is
        // attempted.
        Optional<Amg> groupResult = service.getAmg(id);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();

        // Deletes by the resolved group's getId() rather than by the path id.
        getService().deleteAsyncMirrorGroup(group.getId());
    }

    /**
     * Shared by most handlers: it takes the ARVM service from the device and reports
     * serviceNotFound when the device has none. The two repository-utilization handlers read the
     * service from the device themselves.
     */
    private ArvmManagementService getService() throws SanModelException{
        ArvmManagementService service = device.getArvmService();

        if(null == service) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,null);

        return service;
    }

    @POST
    @ApiOperation(value = "Update an Async Mirror Group", response = Amg.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found.")
    })
    @Path("{id}")
    public AsyncMirrorGroup updateObject(@PathParam("id") String objectId, AsyncMirrorGroupUpdateRequest req) throws Exception {

        ArvmManagementService service = getService();
        if(service==null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }

        // The group is resolved before the update so that an unknown id yields objectNotFound, and
        // the service gets the Amg object itself.
        Optional<Amg> groupResult = service.getAmg(objectId);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();

        // The update runs first, then the group is read back so the response reflects the device
        // state after the change.
        service.updateAsyncMirrorGroup(group,req);
        Amg ret = getData(group.getId());

        if(ret == null){
            // Passes group.getId() as an extra argument to updatedObjectNotFound when the
            // read-back returns null.
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound,
                    null, group.getId());
        }

        return ret;
    }

    @POST
    @ApiOperation(value="Suspend synchronization of an Async Mirror Group")
    @ApiResponses({
            @ApiResponse(code = HttpURLConnection.HTTP_NO_CONTENT, message = "AMG synchronization suspended."),
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found.")
    })
    @Path("{id}/suspend")
    public Response suspend(@PathParam("id") String objectId) throws Exception {

        ArvmManagementService service = getService();

        // Every action below follows the same path: resolve the group, report objectNotFound if
        // absent, then act on group.getId().
        Optional<Amg> groupResult = service.getAmg(objectId);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();

        service.suspendAsyncMirrorGroup(group.getId());

        // Suspending returns an empty 204 response, as the HTTP_NO_CONTENT annotation documents.
        return Response.noContent().build();
    }

    @POST
    @ApiOperation(value = "Resume synchronization of an Async Mirror Group")
    @ApiResponses({
            @ApiResponse(code = HttpURLConnection.HTTP_NO_CONTENT, message = "AMG synchronization resumed."),
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found.")
    })
    @Path("{id}/resume")
    public Response resume(@PathParam("id") String objectId) throws Exception {
        ArvmManagementService service = getService();

        Optional<Amg> groupResult = service.getAmg(objectId);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();

        String groupId = group.getId();

        // Resumes with false as the second argument.
        service.resumeAsyncMirrorGroup(groupId, false);

        return Response.noContent().build();
    }

    @POST
    @ApiOperation(value = "Begin synchronization of an Async Mirror Group")
    @ApiResponses({
            @ApiResponse(code = HttpURLConnection.HTTP_NO_CONTENT, message = "AMG synchronization started."),
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found.")
    })
    @Path("{id}/sync")
    public Response sync(@PathParam("id") String objectId, AsyncMirrorGroupSyncRequest req) throws Exception{
        // The body is validated before the group lookup, so an invalid request is rejected even
        // for an unknown id.
        validateParameter(req);

        ArvmManagementService service = getService();

        Optional<Amg> groupResult = service.getAmg(objectId);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();

        // Forwards the request's deleteRecoveryPointIfNecessary flag unchanged.
        service.syncAsyncMirrorGroup(group.getId(), req.deleteRecoveryPointIfNecessary);

        return Response.noContent().build();
    }

    @POST
    @ApiOperation(value = "Test connectivity of an Async Mirror Group", response=AsyncCommunicationData.class,
            responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found.")
    })
    @Path("{id}/test")
    public Response test(@PathParam("id")String objectId, AsyncMirrorGroupConnectivityTestRequest req) throws Exception {
        validateParameter(req);

        ArvmManagementService service = getService();

        Optional<Amg> groupResult = service.getAmg(objectId);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();

        // The request's connectivity results come back as a list of AsyncCommunicationData, which
        // is streamed as-is.
        List<AsyncCommunicationData> communicationData = service.testConnectivity(group.getId(), req);

        return mkResponseAsStream(communicationData).build();
    }

    @POST
    @ApiOperation(value = "Update the mirror role of an Async Mirror Group.")
    @ApiResponses({
            @ApiResponse(code = HttpURLConnection.HTTP_NO_CONTENT, message = "StorageDevice role for AMG updated."),
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found.")
    })
    @Path("{id}/role")
    public Response updateRole(@PathParam("id") String objectId, AsyncMirrorGroupRoleUpdateRequest req) throws Exception {
        validateParameter(req);

        ArvmManagementService service = getService();

        Optional<Amg> groupResult = service.getAmg(objectId);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();

        // Forwards role, force and noSync from the request unchanged.
        service.updateRole(group.getId(), req.role, req.force, req.noSync);

        // Reads the group back by the path id only to confirm it still exists; the response stays
        // an empty 204 either way.
        AsyncMirrorGroup asyncMirrorGroup = getData(objectId);
        if(asyncMirrorGroup == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null);
        }

        return Response.noContent().build();
    }

    @GET
    @ApiOperation(value = "Get all Async Mirror Group Members", response = AmgMember.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("pairs")
    public Response getAsyncMirrorMembers() throws Exception {
        ArvmManagementService service = getService();

        // Returns every member pair on the device, not only those of one group.
        List<AmgMember> members = service.getAmgMembers();
        return mkResponseAsStream(members).build();
    }

    @GET
    @ApiOperation(value = "Get a specific Async Mirror Group Member", response = AmgMember.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG member was not found.")
    })
    @Path("pairs/{id}")
    public Response getAsyncMirrorMember(@PathParam("id") String id) throws Exception {
        ArvmManagementService service = getService();
        AmgMember member = service.getAmgMember(id);


        // getAmgMember's result is checked for null here, and a missing pair is reported as
        // objectNotFound.
        if(member == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        return mkResponseAsStream(member).build();
    }

    @GET
    @ApiOperation(value = "Retrieve sync progress of an Async Mirror Group", response = AsyncMirrorGroupSyncProgress.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "AMG was not found.")
    })
    @Path("{mirrorGroupId}/progress")
    public Response getProgress(@PathParam("mirrorGroupId") String objectId) throws Exception{
        ArvmManagementService service = getService();

        Optional<Amg> groupResult = service.getAmg(objectId);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();
        // Requests progress for one group, keyed by its getId().
        AsyncMirrorGroupSyncProgress result = service.getAsyncMirrorSyncProgress(group.getId());


        return mkResponseAsStream(result).build();
    }

    @GET
    @ApiOperation(value = "Retrieve the sync progress of all Async Mirror Groups at once",
            response = AsyncMirrorGroupSyncProgress.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("progress")
    public Response getProgress() throws Exception{
        ArvmManagementService service = getService();

        // Collects each group's groupRef in listing order and asks for the progress of all of them
        // in one batch call. With no groups, an empty list is passed.
        List<Amg> groups = getData();
        List<String> amgRefs = new ArrayList<>(groups.size());
        for(Amg group : groups){
            amgRefs.add(group.getGroupRef());
        }
        List<AsyncMirrorGroupSyncProgress> results = service.getAsyncMirrorSyncProgress(amgRefs);

        return mkResponseAsStream(results).build();
    }

    @GET
    @ApiOperation(value = "Retrieve the current remote StorageDevice mirroring connections",
            response = AsyncMirrorConnectionsResponse.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("connections")
    public Response getConnections() throws Exception {
        ArvmManagementService service = getService();
        List<Amg> groups = getData();
        // Sized to the group count, since exactly one response entry is built per group.
        List<AsyncMirrorConnectionsResponse> ret = Lists.newArrayListWithExpectedSize(groups.size());
        for(Amg amg : groups){
            AsyncMirrorConnectionsResponse response = new AsyncMirrorConnectionsResponse();
            // Makes one service call per group, so the number of calls grows with the number of
            // groups.
            List<AsyncMirrorRemoteConnection> connections = service.getAsyncMirrorRemoteConnections(amg);
            response.setConnections(connections);
            // Sets the entry's amgRef from the group's getId(), not its groupRef.
            response.setAmgRef(amg.getId());
            ret.add(response);
        }


        return mkResponseAsStream(ret).build();
    }

    @GET
    @ApiOperation(value = "Retrieve the current remote StorageDevice mirroring connections for an Amg",
            response = AsyncMirrorConnectionsResponse.class)
    @ApiResponses({
           @ApiResponse(code = 404, message = "Amg not found"),
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{mirrorGroupId}/connections")
    public Response getConnections(@PathParam("mirrorGroupId") String mirrorId) throws Exception {

        // The response object is created up front and filled only after the group lookup succeeds.
        AsyncMirrorConnectionsResponse response = new AsyncMirrorConnectionsResponse();

        ArvmManagementService service = getService();

        Optional<Amg> groupResult = service.getAmg(mirrorId);

        if(!groupResult.isPresent()){
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

        Amg group = groupResult.get();

        List<AsyncMirrorRemoteConnection> results = service.getAsyncMirrorRemoteConnections(group);

        response.setConnections(results);
        response.setAmgRef(group.getId());

        return mkResponseAsStream(response).build();
    }

    @GET
    @ApiOperation(value="Retrieve the repository usage statistics for all AmgMembers.",
            response = AsyncMirrorRepositoryUtilization.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("pairs/repository-utilization")
    public Response getRepositoryUtilization() throws Exception{
        // The service is taken directly from the device here, without getService's serviceNotFound
        // check.
        ArvmManagementService service = device.getArvmService();

        // Builds the set of member keys from the AMG member array in the device graph's high-level
        // volume bundle; utilization is then requested for that set.
        Set<String> amgMemberKeys = service.getKeySet(Arrays.asList(device.getGraph().getHighLevelVolBundle().getAsyncMirrorGroupMember()));

        List<AsyncMirrorRepositoryUtilization> ret =
                service.getMirrorRepositoryUtilization(amgMemberKeys);

        return mkResponseAsStream(ret).build();
    }

    @GET
    @ApiOperation(value="Retrieve the repository usage statistics for a single AmgMember.",
            response=AsyncMirrorRepositoryUtilization.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
    })
    @Path("pairs/{id}/repository-utilization")
    public Response getRepositoryUtilization(@PathParam("id") String id) throws Exception {
        ArvmManagementService service = device.getArvmService();

        Set<String> amgMemberKeys = service.getKeySet(
                Arrays.asList(device.getGraph().getHighLevelVolBundle().getAsyncMirrorGroupMember()));

        // Only ids present in the device's current member key set are looked up; any other id goes
        // to the objectNotFound branch.
        if(amgMemberKeys.contains(id)){
            // Queries a single id as a one-element list. An empty result is reported as
            // objectNotFound, otherwise the first entry is returned.
            List<AsyncMirrorRepositoryUtilization> result = service.getMirrorRepositoryUtilization(Collections.singletonList(id));

            if(result.isEmpty()){
                throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
            }

            AsyncMirrorRepositoryUtilization ret = result.get(0);

            return mkResponseAsStream(ret).build();
        } else {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
    }
}
