/*
 * Exposes REST operations on the snapshot volumes (point-in-time views) of one storage device:
 * list, fetch, create, update, delete, convert read-only to read-write, and report repository
 * utilization. All reads go through getData, which takes the views from the device graph's
 * high-level volume bundle. Writes go through the copy management service, and the handler then
 * looks the view up again by reference so the response shows the device's state after the change.
 * Delete also removes the view's consistency group snapshot view once no remaining view refers to
 * it. A failure in that cleanup is logged and not returned to the caller.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.SnapshotViewCreateRequest;
import com.ni.eseries.aa.restapi.beans.SnapshotViewUpdateRequest;
import com.ni.eseries.aa.restapi.beans.SnapshotVolumeModeConversionRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.PitViewEx;
import devmgr.api.symbol.PITViewRepositoryUtilization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api("")
public class SnapshotViewImpl extends ArrayDataHandlers {

	private StorageDevice device;

	public SnapshotViewImpl(String arrayIdOrWwn) {
		super();
		this.device = getDeviceOrThrowException(arrayIdOrWwn);
	}

	public List<PitViewEx> getData() {
		// The bundle's array is cast, so this succeeds only if its runtime type is PitViewEx[].
		PitViewEx[] views = (PitViewEx[]) device.getGraph().getHighLevelVolBundle().getPitView();

		List<PitViewEx> ret;
		// A null array becomes a mutable empty ArrayList, while a non-null one is wrapped as a
		// fixed-size list backed by the graph's array.
		if (views != null)
			ret = Arrays.asList(views);
		else
			ret = new ArrayList<PitViewEx>();

		return ret;
	}

	public PitViewEx getData(String id) {
		PitViewEx ret = null;
		List<PitViewEx> data = getData();

		for (PitViewEx v : data) {
			// The first view whose reference equals id wins; null is returned when none match.
			if (v.getViewRef().equals(id)) {
				ret = v;
				break;
			}
		}

		return ret;
	}

	@GET
	@ApiOperation(value = "Get all Snapshot Volumes", response = PitViewEx.class, responseContainer = "List")
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	public Response getSnapshotVolumes() throws Exception {

		CopyManagementService service = device.getCopyService();
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
		}

		List<PitViewEx> views = getData();
		return mkResponseAsStream(views).build();
	}

	@GET
	@ApiOperation(value = "Get a Snapshot Volume", response = PitViewEx.class)
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 404, message = "Snapshot Volume not found") })
	@Path("{id}")
	public Response getSnapshotVolume(@PathParam("id") String id) throws Exception {
		CopyManagementService service = device.getCopyService();
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
		}

		PitViewEx view = getData(id);

		if (view == null)
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);

		return mkResponseAsStream(view).build();
	}

	@POST
	@ApiOperation(value = "Create a Snapshot Volume", response = PitViewEx.class)
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 422, message = "Created object not found.") })
	public Response createSnapshotVolume(SnapshotViewCreateRequest request) throws Exception {
		// The request is validated before the device or its copy service is touched.
		validateParameter(request);

		CopyManagementService service = device.getCopyService();
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
		}

		// addPitView returns the new view's reference, which is then looked up in the graph. If
		// the graph does not hold it, the handler reports createdObjectNotFound (422) instead of
		// returning an empty body.
		String ref = service.addPitView(request);

		PitViewEx view = getData(ref);
		if (view == null)
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);

		return mkResponseAsStream(view).build();
	}

	@DELETE
	@ApiOperation("Delete a Snapshot Volume")
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 404, message = "Snapshot Volume not found") })
	@Path("{id}")
	public void deleteSnapshotVolume(@PathParam("id") String id) throws Exception {
		CopyManagementService service = device.getCopyService();
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
		}

		PitViewEx baseView = getData(id);
		
		if (baseView == null)
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		
		// The view is deleted before the group check, because otherwise the view being removed
		// would still count as a remaining member of its group.
		service.deletePitView(baseView, false);
		
		// If that leaves the group empty, remove it.
		try {
			// Membership comes from the object fetched before deletion, so the group reference is
			// still known after the view is gone. A null membership or views array throws inside
			// this try and is only logged.
			String baseCgViewRef = baseView.getMembership().getCgViewRef();

			if (baseCgViewRef != null) {

				PitViewEx[] views = (PitViewEx[]) device.getGraph().getHighLevelVolBundle().getPitView();
				for (PitViewEx view : views) {
					String cgViewRef = view.getMembership().getCgViewRef();
					if (cgViewRef != null && (cgViewRef.equals(baseCgViewRef))) {      // If any view still belongs to the base view's group, then don't nuke the group
						return;
					}
				}

				// This point is reached only when the scan found no view still referring to the
				// group.
				service.deleteConsistencyGroupSnapshotView(baseCgViewRef);
			}
		} catch (Exception e) {
			// The view itself is already deleted, so a cleanup error is logged at INFO and the
			// request still completes without an error.
			device.getDebugLog().log(Level.INFO, "Error deleting empty consistency group snapshot view.", e);
		}

	}

	@POST
	@ApiOperation(value = "Update a Snapshot Volume", response = PitViewEx.class)
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 404, message = "Snapshot Volume not found") })
	@Path("{id}")
	public Response updateSnapshotVolume(@PathParam("id") String id, SnapshotViewUpdateRequest request)
			throws Exception {
		validateParameter(request);

		CopyManagementService service = device.getCopyService();
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
		}

		PitViewEx view = getData(id);
		if (view == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		// Only a name or a fullThreshold triggers a device change. A request with both fields null
		// makes no service call and simply returns the current view.
		if (request.name != null || request.fullThreshold != null)
			service.changePitViewParams(view, request);

		// The view is re-read so the response carries the values after the change, not the
		// pre-update object.
		view = getData(id);

		return mkResponseAsStream(view).build();
	}

	@POST
	@ApiOperation(value = "Convert a ReadOnly Snapshot Volume to ReadWrite mode", response = PitViewEx.class)
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 404, message = "Snapshot Volume not found") })
	@Path("{viewId}/convertReadOnly")
	public Response convertRoToRw(@PathParam("viewId") String viewId, SnapshotVolumeModeConversionRequest request)
			throws Exception {
		validateParameter(request);
		CopyManagementService service = device.getCopyService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,
					new Exception("Copy Service"));
		}

		PitViewEx view = getData(viewId);

		if (view == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		// As in update, the view is fetched again after the conversion so the response shows its
		// new mode.
		service.convertReadonlyViewToReadWrite(view, request);

		view = getData(viewId);

		return mkResponseAsStream(view).build();
	}

	@GET
	@ApiOperation(value = "Retrieve the repository usage statistics for all SnapshotVolumes.", response = PITViewRepositoryUtilization.class, responseContainer = "List")
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Path("repository-utilization")
	public Response getRepositoryUtilization() throws Exception {
		CopyManagementService service = device.getCopyService();

		// Every snapshot volume from getData is passed to the service in a single batch call.
		List<PitViewEx> groups = getData();

		List<PITViewRepositoryUtilization> ret = service.getPitViewRepositoryUtilization((Collection) groups);

		return mkResponseAsStream(ret).build();
	}

	@GET
	@ApiOperation(value = "Retrieve the repository usage statistics for a single SnapshotVolume.", response = PITViewRepositoryUtilization.class)
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
		@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Path("{id}/repository-utilization")
	public Response getRepositoryUtilization(@PathParam("id") String id) throws Exception {
		CopyManagementService service = device.getCopyService();

		PitViewEx volume = getData(id);
		// An unknown id goes to the else branch and is reported as objectNotFound.
		if (volume != null) {
			// The batch utilization call is reused with a one-element list, and only the first
			// entry of the result is returned. An empty result also becomes objectNotFound.
			List<PITViewRepositoryUtilization> result = service.getPitViewRepositoryUtilization(Collections.singletonList(volume));
			
			if (result.isEmpty())
				throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
			
			PITViewRepositoryUtilization ret = result.get(0);	
			return mkResponseAsStream(ret).build();
		}
		else
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
	}
}
