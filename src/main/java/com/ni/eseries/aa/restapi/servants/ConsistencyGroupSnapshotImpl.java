/*
 * Serves REST endpoints for the point-in-time snapshots of one consistency group: list all, select
 * by sequence number, create, delete and roll back. The constructor applies the same group
 * existence check as the member endpoints. Lookups by sequence number filter the group's full
 * snapshot list and can match several Snapshot objects, so they return lists. Delete and rollback
 * first confirm that at least one snapshot carries the requested sequence number, so an unknown
 * number fails with objectNotFound before the service is asked to act.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CreateConsistencyGroupSnapshotRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.Snapshot;
import devmgr.api.symbol.PITConsistencyGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Api(value = "")
public class ConsistencyGroupSnapshotImpl extends ArrayDataHandlers {

    /**
     * The device and group are fixed for the lifetime of this instance.
     */
    private final StorageDevice device;
    private final String groupId;

    public ConsistencyGroupSnapshotImpl(String arrayIdOrWwn, String groupId) throws SanModelException {
        this.device = getDeviceOrThrowException(arrayIdOrWwn);

        // Rejects an unknown group id at construction, naming the id in the error.
        PITConsistencyGroup cg = getConsistencyGroup(groupId);
        if (null == cg) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound,
                    new Exception("Cannot find consistency group matching id of: " + groupId));
        }
        this.groupId = groupId;
    }

    /**
     * Returns null when no group reference equals the id, and throws serviceNotFound when the
     * device has no copy service.
     */
    public PITConsistencyGroup getConsistencyGroup(String id) throws SanModelException {
        CopyManagementService service = device.getCopyService();
        if (null == service) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Unable to get copy service"));
        }
        List<PITConsistencyGroup> groups = service.getConsistencyGroups();

        for (PITConsistencyGroup group : groups) {
            if (group.getCgRef().equals(id)) {
                return group;
            }
        }
        return null;
    }

    @GET
    @ApiOperation(
            value = "Get Snapshots associated with the ConsistencyGroup",
            response = Snapshot.class,
            responseContainer = "List"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getListHandler()
            throws Exception {
        // Every snapshot of the group; an empty group gives an empty list.
        List<Snapshot> pits = getData();

        return mkResponseAsStream(pits).build();
    }

    @GET
    @ApiOperation(
            value = "Get a set of Snapshots by sequenceNumber",
            response = Snapshot.class,
            responseContainer = "List"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{sequenceNumber}")
    public Response getDataHandler(
            @PathParam(value = "sequenceNumber") Long sequenceNumber)
            throws Exception {

        // Filters in place by removing non-matching entries from the list the service returned.
        // For example, sequence numbers [5, 5, 7] with a request for 5 leave two snapshots. If
        // none match, the result is an empty list, not a 404.
        List<Snapshot> snapshots = getData();

        Iterator<Snapshot> iterator = snapshots.iterator();
        while (iterator.hasNext()) {
            Snapshot snap = iterator.next();
            if (snap.getPitSequenceNumber() != sequenceNumber.longValue()) {
                iterator.remove();
            }
        }

        return mkResponseAsStream(snapshots).build();
    }

    /**
     * Fetches the group's snapshots fresh on each call; handlers filter the returned list
     * themselves.
     */
    public List<Snapshot> getData() throws Exception {
        CopyManagementService service = device.getCopyService();
        return service.getConsistencyGroupPits(groupId);
    }

    /**
     * Creates a snapshot of all the volumes associated with the consistency group.
     *
     * @param uriInfo UriInfo object
     * @param req CreateConsistencyGroupSnapshotRequest object
     * @return new Snapshot(s) representing the newly created CG snapshot groups
     * @throws Exception Thrown if snapshot cannot be created
     */
    @POST
    @ApiOperation(
            value = "Create ConsistencyGroup snapshot",
            response = Snapshot.class,
            responseContainer = "List"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response createConsistencyGroupSnapshot(
            @Context UriInfo uriInfo,
            CreateConsistencyGroupSnapshotRequest req)
            throws Exception {

        CopyManagementService service = device.getCopyService();
        if (null == service) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        // The service returns the references of the new snapshots, and an empty set is treated as
        // a failed create.
        Set<String> ids = service.createConsistencyGroupSnapshot(groupId, req);
        if (ids.isEmpty()) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        }
        // The full list is re-read and then cut down to the references just returned, so snapshots
        // from earlier runs are dropped.
        List<Snapshot> snapshots = getData();

        Iterator<Snapshot> iterator = snapshots.iterator();
        while (iterator.hasNext()) {
            Snapshot snap = iterator.next();
            if (!ids.contains(snap.getPitRef())) {
                iterator.remove();
            }
        }
        // Created references that cannot be found in the refreshed list are reported as
        // createdObjectNotFound.
        if (snapshots.isEmpty()) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        }

        // TODO: check URI for snapshots
        return mkResponseAsStream(snapshots).build();
    }

    /**
     * Removes a consistency group snapshot.
     *
     * @param pitSequenceNumber Long representing a ConsistencyGroup snapshot sequence number
     * @throws Exception If snapshot cannot be removed
     */
    @DELETE
    @ApiOperation(
            value = "Remove ConsistencyGroup member"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{sequenceNumber}")
    public Response removeConsistencyGroupSnapshot(
            @PathParam(value = "sequenceNumber") Long pitSequenceNumber)
            throws Exception {

        CopyManagementService service = device.getCopyService();
        if (null == service) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        // Stops at the first snapshot with the requested sequence number; one match is enough to
        // allow the delete.
        boolean found = false;
        List<Snapshot> snapshots = getData();
        for (Snapshot snap : snapshots) {
            if (snap.getPitSequenceNumber() == pitSequenceNumber.longValue()) {
                found = true;
                break;
            }
        }
        if (!found) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        // The service is given the group and the sequence number, not a single snapshot reference.
        service.deleteConsistencyGroupSnapshots(groupId, pitSequenceNumber);

        return Response.noContent().build();
    }

    /**
     * Rolls back a consistency group snapshot.
     *
     * @param pitSequenceNumber Long representing a ConsistencyGroup snapshot sequence number
     * @throws Exception If rollback cannot be completed
     */
    @POST
    @ApiOperation(
            value = "Rollback a ConsistencyGroup snapshot"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 204, message = "Rollback started")
    })
    @Path("{sequenceNumber}/rollback")
    public Response rollback(
            @PathParam(value = "sequenceNumber") Long pitSequenceNumber)
            throws Exception {

        CopyManagementService service = device.getCopyService();
        if (null == service) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        // Without a break the loop scans every snapshot, but found only ever turns true, so the
        // outcome is the same as stopping at the first match.
        boolean found = false;
        List<Snapshot> snapshots = getData();
        for (Snapshot snap : snapshots) {
            if (snap.getPitSequenceNumber() == pitSequenceNumber.longValue()) {
                found = true;
            }
        }
        if (!found) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        // Responds 204 with no body once the service call returns, which the annotation documents
        // as the rollback having started.
        service.rollbackConsystencyGroupPits(groupId, pitSequenceNumber);

        return Response.noContent().build();
    }

}
