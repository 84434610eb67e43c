/*
 * Serves REST endpoints for the point-in-time views of one consistency group on one storage array.
 * The endpoints list the views, fetch one, expand one into its member views, create views (by
 * pitId or pitSequenceNumber, or as a batch) and delete one. The constructor resolves the device
 * and checks that the group exists, so every handler works against a fixed device and groupId.
 * Lookups are linear scans over lists from the device's CopyManagementService. Create and delete
 * handlers confirm their target through these scans, and the create handlers re-read the view list
 * to return the new object.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.collect.Lists;
import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CreateCGSnapshotViewManualRequest;
import com.ni.eseries.aa.restapi.beans.CreateConsistencyGroupSnapshotViewRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.PitViewEx;
import devmgr.api.model.Snapshot;
import devmgr.api.symbol.PITConsistencyGroup;
import devmgr.api.symbol.PITConsistencyGroupView;
import devmgr.api.symbol.PITView;
import devmgr.api.symbol.PITViewMembership;
import devmgr.api.symbol.PITViewType;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Api(value = "")
public class ConsistencyGroupSnapshotViewImpl extends ArrayDataHandlers {
    /**
     * Resolved once in the constructor and never reassigned; it must be set before any
     * copy-service lookup, because getCopyService reads it.
     */
    private final StorageDevice device;
    /**
     * Consistency group reference, matched against getCgRef, that scopes every view and snapshot
     * query in this class.
     */
    private final String groupId;

    public ConsistencyGroupSnapshotViewImpl(final String arrayIdOrWwn, final String groupId) throws SanModelException {
        // Assigned first because getConsistencyGroup below goes through getCopyService, which
        // dereferences device.
        this.device = getDeviceOrThrowException(arrayIdOrWwn);
        final PITConsistencyGroup cg = getConsistencyGroup(groupId);
        if (cg == null) {
            // An unknown group is reported as objectNotFound here, with the id in the message,
            // before groupId is stored.
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, new Exception("Cannot find consistency group matching id of: " + groupId));
        }
        this.groupId = groupId;
    }

    @GET
    @ApiOperation(value = "Get Snapshot views associated with the ConsistencyGroup",
            response = PITConsistencyGroupView.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getConsistencyGroupSnapshotViews() throws Exception {
        // Returns the copy service's list for groupId unchanged; no filtering happens in this
        // handler.
        final List<PITConsistencyGroupView> views = getCGViews();
        return mkResponseAsStream(views).build();
    }

    @GET
    @ApiOperation(value = "Get a Snapshot view associated with the ConsistencyGroup",
            response = PITConsistencyGroupView.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("/{viewId}")
    public Response getConsistencyGroupSnapshotView(
            @PathParam("viewId") String id)
            throws Exception {
        // Matches id against each view's cgViewRef; null means no view of this group has that
        // reference.
        final PITConsistencyGroupView view = getCGView(id);
        if (view ==null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return mkResponseAsStream(view).build();
    }

    @GET
    @ApiOperation(value = "Retrieve the underlying SnapshotVolumes associated with the PITConsistencyGroupView",
            response = PitViewEx.class, responseContainer = "List")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("/{viewId}/views")
    public Response convertConsistencyGroupViewToViews(
            @PathParam("viewId") String id) throws Exception {
        final List<PITView> views = new ArrayList<>();
        PITConsistencyGroupView cgView = getCGView(id);
        if (cgView == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        // Collect the member views that belong to this consistency group view
        for (PITView view: device.getGraph().getHighLevelVolBundle().getPitView()) {
            // Views without a membership are standalone views and are skipped; only views typed
            // member are candidates.
            PITViewMembership membership =  view.getMembership();
            if (membership != null && PITViewType.member.equals(membership.getViewType())) {
                // Matching on cgViewRef ties a member view to the requested group view; for
                // example, a group view X with two member views pointing at X yields a list of
                // exactly those two.
                if (cgView.getCgViewRef().equals(membership.getCgViewRef())) {
                    views.add(view);
                }
            }
        }
        // An existing group view that has no members produces an empty list, not an error.
        return mkResponseAsStream(views).build();
    }

    /**
     * Nothing is cached in this class; each call asks the copy service again, and every other view
     * lookup here builds on this list.
     */
    public List<PITConsistencyGroupView> getCGViews() throws Exception {
        CopyManagementService service = device.getCopyService();
        return service.getConsistencyGroupPitViews(groupId);
    }

    /**
     * Linear search by cgViewRef that returns the first match, or null when none matches; callers
     * turn null into objectNotFound or createdObjectNotFound.
     */
    public PITConsistencyGroupView getCGView(String id) throws Exception {
        for (PITConsistencyGroupView p: getCGViews()) {
            if (p.getCgViewRef().equals(id)) {
                return p;
            }
        }

        return null;
    }

    /**
     * Searches only the snapshots of this group, so a pitId that belongs to another group is
     * treated as absent and gives null.
     */
    public Snapshot getSnapshot(String id) throws SanModelException {
        CopyManagementService service = getCopyService();
        for (Snapshot p: service.getConsistencyGroupPits(groupId)) {
            if (p.getId().equals(id)) {
                return p;
            }
        }

        return null;
    }

    /**
     * Searches all consistency groups on the device by cgRef and returns null when none matches;
     * the constructor uses it to validate groupId.
     */
    public PITConsistencyGroup getConsistencyGroup(String id) throws SanModelException {
        CopyManagementService service = getCopyService();
        List<PITConsistencyGroup> groups = service.getConsistencyGroups();
        for (PITConsistencyGroup group : groups) {
            if (group.getCgRef().equals(id)) {
                return group;
            }
        }
        return null;
    }

    @POST
    @ApiOperation(value = "Create Snapshot Views from a ConsistencyGroup Snapshot",
            response = PITConsistencyGroupView.class,
            notes = "A pitId or a pitSequenceNumber can be provided to this endpoint in order to create a snapshotView. " +
                    "If a pitId is provided, only a single view will be created. If a pitSequenceNumber is provided, " +
                    "a snapshotView will be created for each Snapshot associated with the sequenceNumber.")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response createConsistencyGroupSnapshotView(@Context final UriInfo uriInfo, CreateConsistencyGroupSnapshotViewRequest req)
    throws Exception {
        // Generic request validation comes first; the either-or rule on pitId and
        // pitSequenceNumber is checked separately below.
        validateParameter(req);
        final CopyManagementService service = getCopyService();
        // At least one selector is required; when both are given, only pitId is verified here, and
        // the whole request is passed to the service.
        if (req.pitId == null && req.pitSequenceNumber == null) {
            throw new InvalidParameterException("One of these parameters is required.", Lists.newArrayList(new String[]{"pitId", "pitSequenceNumber"}));
        }

        // A pitId must name a snapshot of this group; a pitSequenceNumber is not checked before
        // the create call.
        if (req.pitId != null) {
            final Snapshot snapshot = getSnapshot(req.pitId);
            if (snapshot == null) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
            }
        }

        // The service returns the new view's reference; the view list is then re-read so the
        // response carries the full object.
        final String id = service.createConsistencyGroupSnapshotView(groupId, req);
        final PITConsistencyGroupView view = getCGView(id);
        if (view == null) {
            // A returned id that is missing from the re-read list is reported as
            // createdObjectNotFound rather than objectNotFound, which separates a failed read-back
            // from a bad request.
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        }
        // The new view's cgViewRef is passed to the response builder together with the request
        // URI.
        return mkResponseAsStream(view, uriInfo, view.getCgViewRef()).build();
    }

    @POST
    @ApiOperation(value = "Create Snapshot Views from a ConsistencyGroup Snapshot",
            response = PITConsistencyGroupView.class,
            notes = "This endpoint provides more granularity and customization in creating a view than the non-batch endpoint. " +
                    "For each snapshot that you wish for a view to be created of, a CGSnapshotViewRequest must be provided that " +
                    "defines the parameters (including a repository candidate, if necessary [See repositories/concat]). " +
                    "Each Snapshot provided MUST be under the same pitSequenceNumber.")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("/batch")
    public Response createConsistencyGroupSnapshotView2(
            @Context final UriInfo uriInfo,
            final CreateCGSnapshotViewManualRequest req)
            throws Exception {
        // Unlike the endpoint above, no pitId or snapshot check is made here; after generic
        // validation the request goes straight to the service.
        validateParameter(req);
        final CopyManagementService service = getCopyService();
        final String id = service.createConsistencyGroupSnapshotView(groupId, req);
        final PITConsistencyGroupView view = getCGView(id);
        if (view == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        }
        return mkResponseAsStream(view, uriInfo, view.getCgViewRef()).build();
    }

    /**
     * Wraps device.getCopyService() so that a missing service is reported as serviceNotFound
     * instead of failing later on a null reference.
     */
    private CopyManagementService getCopyService() throws SanModelException {
        CopyManagementService service = device.getCopyService();
        if (service==null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,
                    new Exception("CopyService"));
        }
        return service;
    }

    @DELETE
    @ApiOperation(value = "Delete an existing Snapshot View")
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("/{viewId}")
	public void deleteConsistencyGroupSnapshotView(
            @PathParam("viewId") String viewId
    ) throws Exception {
        CopyManagementService service = getCopyService();
        // Confirms that the view belongs to this group before deleting, so a viewId from another
        // group gives objectNotFound.
        PITConsistencyGroupView view = getCGView(viewId);
		if (view == null) {
			throw SanModelException.mkAndThrowDevlibException(
                    ExceptionTypes.objectNotFound, null);
		}
		// Only viewId is passed to the service; the group scoping comes from the check above.
		service.deleteConsistencyGroupSnapshotView(viewId);
	}

}
