/*
 * Serves the storage pools (volume groups) of one storage device over REST. It lists and fetches
 * pools, creates and deletes them, and updates their settings. It also starts RAID migration,
 * expansion and drive reduction, and reports progress and candidate data. The constructor binds
 * the instance to one device. Each handler then either reads that device's object graph directly
 * or fetches its volume management service and delegates to it, throwing a SanModelException when
 * the service or the pool is missing. Most mutating handlers re-read the pool after the change and
 * return that fresh copy.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.CommonFunctions;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.VolumeManagementService;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.DiskPoolPriorityUpdateRequest;
import com.ni.eseries.aa.restapi.beans.DiskPoolReductionRequest;
import com.ni.eseries.aa.restapi.beans.DiskPoolThresholdUpdateRequest;
import com.ni.eseries.aa.restapi.beans.OperationProgress;
import com.ni.eseries.aa.restapi.beans.RaidMigrationRequest;
import com.ni.eseries.aa.restapi.beans.RemovableDriveResponse;
import com.ni.eseries.aa.restapi.beans.StoragePoolCreateRequest;
import com.ni.eseries.aa.restapi.beans.StoragePoolExpansionRequest;
import com.ni.eseries.aa.restapi.beans.StoragePoolUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.DriveEx;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.symbol.DiskPoolOperationPriority;
import devmgr.api.symbol.DiskPoolPriorityType;
import devmgr.api.symbol.DiskPoolThresholdType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.RAIDLevel;
import devmgr.api.symbol.VolumeGroup;
import devmgr.api.symbol.VolumeGroupExpansionCandidate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Api(value = "")
public class VolumeGroupImpl extends ArrayDataHandlers {

	/**
	 * Set once by the constructor and shared by every handler; each request reads a fresh graph
	 * from it rather than caching pools here.
	 */
	private StorageDevice device;

	public VolumeGroupImpl(String arrayIdOrWWN) {
		// Resolves the array id or WWN once, so all later calls on this instance act on the same
		// device.
		device = getDeviceOrThrowException(arrayIdOrWWN);
	}

	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	@ApiOperation(value = "Get list of storage pools", response = VolumeGroupEx.class, responseContainer = "List", nickname = "getStoragePools")
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	public Response getStoragePools() throws Exception {
		// Reads the full pool list straight from the device graph; an empty graph yields an empty
		// JSON array.
		List<VolumeGroupEx> groups = getData();
		return mkResponseAsStream(groups, Response.ok()).build();
	}

	private List<VolumeGroupEx> getData() {
		ObjectBundle graph = device.getGraph();
		// The cast succeeds only if the graph's array was created as VolumeGroupEx[]; a plain
		// VolumeGroup[] would raise ClassCastException here.
		VolumeGroupEx[] ret = (VolumeGroupEx[]) graph.getVolumeGroup();
		// Arrays.asList gives a fixed-size view backed by the graph's array, not a copy.
		return Arrays.asList(ret);
	}

	/**
	 * Linear search that returns the first pool whose WWN or ref equals poolId exactly
	 * (case-sensitive), or null when none matches; callers decide how to report null.
	 */
	private VolumeGroupEx getData(String poolId) {
		VolumeGroupEx ret = null;
		List<VolumeGroupEx> data = getData();
		for (VolumeGroup x : data) {
			if (x.getWorldWideName().equals(poolId) || x.getVolumeGroupRef().equals(poolId)) {
				ret = (VolumeGroupEx) x;
				break;
			}
		}

		return ret;
	}

	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	@ApiOperation(value = "Get a storage pool", response = VolumeGroupEx.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Path("{id}/")
	public Response getStoragePool(@PathParam("id") String id) throws Exception {
		VolumeGroupEx ret = getData(id);
		// A miss becomes an objectNotFound exception instead of an empty body.
		if (ret == null)
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		return mkResponseAsStream(ret).build();
	}

	@POST
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@ApiOperation(value = "Create a storage pool", response = VolumeGroupEx.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 422, message = "Created pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	public VolumeGroupEx createStoragePool(StoragePoolCreateRequest request) throws Exception {
		validateParameter(request);
		// The service is fetched per request and may be null, so it is checked before any drive
		// work starts.
		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null,
					"volume management");
		}

		validateParameter(request);

		// Snapshot of all drives from the graph, used only to map the requested ids to drive
		// objects.
		DriveEx[] allDrives = (DriveEx[]) device.getGraph().getDrive();

		List<DriveEx> drivesToUse = new ArrayList<DriveEx>();
		// Keeps the order of request.diskDriveIds. An id that matches no drive is skipped here and
		// caught by the count check below, before any drive is erased. A duplicated id adds the
		// same drive twice, so the counts still agree.
		for (String candidate : request.diskDriveIds) {
			for (DriveEx drive : allDrives) {
				if (candidate.equals(drive.getWorldWideName())
						|| candidate.equals(drive.getDriveRef())) {
					drivesToUse.add(drive);
					break;
				}
			}
		}

		// For example, ids [A, X] where X matches no drive give 1 match for 2 ids, so the request
		// fails before any erase or create call.
		if (drivesToUse.size() != request.diskDriveIds.size()) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		// A missing eraseSecuredDrives flag counts as false, so no drive is reprovisioned unless
		// the client asks.
		boolean eraseDrives = request.eraseSecuredDrives != null ? request.eraseSecuredDrives
				: false;
		if (eraseDrives) {
			// Erase locked, available secured drives before they are used.
			List<String> drivesToErase = new ArrayList<String>();
			for (Drive d : drivesToUse) {
				// A drive qualifies only if it is available, FDE capable and FDE enabled, and its
				// lock key ID is not a string made entirely of '0' characters.
				if (d.isAvailable() && d.isFdeCapable() && d.isFdeEnabled()
						&& !d.getLockKeyID().matches("0+")) {
					drivesToErase.add(d.getDriveRef());
				}
			}
			// Reprovisioning runs before the pool is created, so if creation fails below, the
			// selected drives stay reprovisioned.
			if (drivesToErase.size() > 0) {
				service.reprovisionDrives(drivesToErase);
			}
		}

		if (request.raidLevel == RAIDLevel.raidDiskPool) {
			// Disk pools are created only when the graph passes the compatibility check; otherwise
			// the request fails with objectCreationNotSupported and no pool is made.
			if (CommonFunctions.isFremontCompatible(device.getGraph())) {
				service.addDynamicDiskPool(request.name, drivesToUse, 50, 85);
			}
			else {
				throw SanModelException.mkAndThrowDevlibException(
						ExceptionTypes.objectCreationNotSupported, new Exception(
								"DDP is not supported on this array!"));
			}
		}
		else {
			// Every other RAID level goes through addPool with the drives in the order the request
			// listed them.
			service.addPool(request.name, request.raidLevel, drivesToUse);
		}

		// The new pool is looked up by the requested name; a null result is reported as
		// createdObjectNotFound even though the create call itself returned.
		VolumeGroupEx vg = service.getPool(request.name);
		if (vg == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
		}
		return vg;
	}

	@DELETE
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@ApiOperation(value = "Delete a storage pool")
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Path("{id}/")
	public void deleteStoragePool(
			@PathParam("id") String id,
			@QueryParam("delete-volumes") @ApiParam(name = "delete-volumes", value = "Automatically delete all owned volumes when a delete request is received.", defaultValue = "false") boolean deleteVOlumes)
			throws Exception {

		VolumeGroup[] volumeGroups = device.getGraph().getVolumeGroup();

		VolumeGroup vg = null;
		// Unlike getData, this match ignores case on both WWN and ref.
		for (VolumeGroup v : volumeGroups) {
			if (v.getWorldWideName().equalsIgnoreCase(id) || (v.getVolumeGroupRef().equalsIgnoreCase(id))) {
				vg = v;
				break;
			}
		}
		if (vg == null)
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}

		// Tells the service whether to delete the group as a disk pool or as an ordinary RAID
		// group.
		boolean isPool = vg.getRaidLevel().equals(RAIDLevel.raidDiskPool);

		// deleteVOlumes is a primitive boolean, so an absent query parameter arrives as false and
		// owned volumes are not removed.
		service.deleteVolumeGroup(vg.getVolumeGroupRef(), isPool, deleteVOlumes);
	}

	@POST
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@ApiOperation(value = "Update a storage pool", response = VolumeGroupEx.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Path("{id}/")
	public VolumeGroupEx updateStoragePool(@PathParam("id") String id,
			@ApiParam(required = true, name = "request") StoragePoolUpdateRequest request) throws Exception {

		// Each setting below is applied as soon as it is checked, so a later invalid part (for
		// example a bad threshold) fails the request after earlier changes such as a rename have
		// already been made.
		validateParameter(request);
		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		// Renaming happens only for a non-empty name that differs from the current label; a null
		// or empty name skips the block.
		if (request.name != null && request.name.length() > 0) {
			VolumeGroupEx vg = service.getPool(id);
			if (vg == null) {
				throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
			}
			if (!vg.getLabel().equals(request.name)) {
				service.renamePool(id, request.name);
				// Re-reads under the new name to confirm the rename took effect; a null here
				// becomes updatedObjectNotFound.
				vg = service.getPool(request.name);
				if (vg == null) {
					throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null,
							request.name);
				}
			}
		}

		// A null or false securePool leaves the pool's security unchanged.
		if (request.securePool != null && request.securePool) {
			service.secureStoragePool(id);
		}

		if (request.poolThreshold != null) {
			DiskPoolThresholdUpdateRequest req = request.poolThreshold;

			// A threshold update needs both a value and a defined type; either missing rejects the
			// whole request as invalidParameter.
			if (req.value == null || req.thresholdType == null
					|| req.thresholdType.equals(DiskPoolThresholdType.__UNDEFINED)) {
				throw SanModelException.mkDevlibException(ExceptionTypes.invalidParameter, null);
			}
			service.setDiskPoolThreshold(id, req.thresholdType, req.value);
		}

		if (request.poolPriority != null) {
			DiskPoolPriorityUpdateRequest req = request.poolPriority;
			// Both the priority type and the priority level must be present and defined before
			// anything is sent to the service.
			if (req.priorityType == null || req.priorityType.equals(DiskPoolPriorityType.__UNDEFINED)
					|| req.priority == null || req.priority.equals(DiskPoolOperationPriority.__UNDEFINED)) {
				throw SanModelException.mkDevlibException(ExceptionTypes.invalidParameter, null);
			}

			service.setDiskPoolOperationPriority(id, req.priorityType, req.priority);
		}

		// A null count leaves the reserved drive count unchanged.
		if (request.reservedDriveCount != null) {
			service.setDiskPoolReservedDriveCount(id, request.reservedDriveCount);
		}
		// The returned pool comes from the graph via getData, not from the rename lookup above, so
		// it matches id against WWN or ref.
		VolumeGroupEx vg = getData(id);
		if (vg == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null, request.name);
		}

		return vg;
	}

	@POST
	@ApiOperation(value = "Perform a RAID type migration on a storage pool", response = VolumeGroupEx.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@Path("{id}/raid-type-migration/")
	public VolumeGroupEx changeRaidType(@PathParam("id") String volumeGroupId, RaidMigrationRequest req)
			throws SanModelException, Exception {

		validateParameter(req);
		VolumeGroupEx group = null;
		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		// The pool is resolved through the service, and its ref, not the caller's id, is passed to
		// the migration call.
		group = service.getPool(volumeGroupId);
		if (group == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		service.startDynamicRaidMigration(group.getVolumeGroupRef(), req);

		// Re-reads the pool after the migration call so the response shows its state at that
		// moment.
		group = service.getPool(volumeGroupId);
		if (group == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null);
		}
		return group;
	}

	@GET
	@ApiOperation(value = "Check the progress of a long-running action on a storage pool", response = OperationProgress.class, responseContainer = "List")
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("{id}/action-progress/")
	public Response getActionStatus(@PathParam("id") String volumeGroupId) throws Exception {

		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		VolumeGroupEx group = service.getPool(volumeGroupId);
		if (group == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		// Progress is gathered for the volumes in the pool, so the list has entries per volume
		// operation rather than one for the pool itself.
		List<VolumeEx> volumes = service.getVolumes(group.getVolumeGroupRef());

		List<OperationProgress> progress = service.getOperationProgress(volumes);

		return mkResponseAsStream(progress).build();
	}

	@Path("/{poolId}/expand")
	@ApiOperation(value = "Retrieve a list of expansion candidates for a StoragePool", response = VolumeGroupExpansionCandidate.class, responseContainer = "List")
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Produces(MediaType.APPLICATION_JSON)
	@GET
	public Response getExpansionCandidates(@ApiParam("Storage pool id") @PathParam("poolId") String id)
			throws Exception {

		List<VolumeGroupExpansionCandidate> ret = null;
		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		// No local pool-existence check is made; the id is passed directly to the service.
		ret = service.getStoragePoolExpansionCandidates(id);

		if (ret == null) {
			// A null from the service is replaced with an empty list, so the client receives []
			// rather than an empty body.
			ret = new ArrayList<VolumeGroupExpansionCandidate>();
		}

		return mkResponseAsStream(ret, Response.ok()).build();
	}

	@POST
	@ApiOperation(value = "Expand the capacity of a StoragePool", response = VolumeGroupEx.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/{poolId}/expand")
	public Response storagePoolExpansion(@ApiParam("Storage pool id") @PathParam("poolId") String id,
			StoragePoolExpansionRequest req) throws Exception {
		validateParameter(req);
		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		// The request's drive list is handed to the service unchanged; validateParameter above is
		// the only check made here.
		service.startVolumeGroupExpansion(id, req.drives);

		// The pool is read from the graph after the expansion call, matched by WWN or ref.
		VolumeGroupEx group = getData(id);

		return mkResponseAsStream(group, Response.ok()).build();
	}

	@GET
	@ApiOperation(value = "Get maximum number of drives that can be removed from a StoragePool", response = RemovableDriveResponse.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 422, message = "This operation is only supported on pools of type raidDiskPool") })
	@Path("/{id}/reduction/")
	public Response getRemovableDrives(@PathParam("id") String poolId) throws Exception {

		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		// Confirms the pool exists in the graph before asking the service for a count, so an
		// unknown id fails with objectNotFound.
		VolumeGroupEx group = getData(poolId);
		if (group == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		RemovableDriveResponse ret = new RemovableDriveResponse();
		int removableDriveCount = service.getDiskPoolDriveReductionCount(poolId);
		// The response echoes poolId exactly as the caller sent it, whether it was a WWN or a ref.
		ret.setPoolId(poolId);
		ret.setRemovableDriveCount(removableDriveCount);
		return mkResponseAsStream(ret).build();
	}

	@POST
	@ApiOperation(value = "Reduce the number of drives of a StoragePool", response = VolumeGroupEx.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 404, message = "Pool not found", response = CallResponse.class),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 422, message = "This operation is only supported on pools of type raidDiskPool"),
			@ApiResponse(code = 422, message = "The updated pool could not be found") })
	@Path("/{id}/reduction/")
	public Response reduceStoragePoolCapacity(@PathParam("id") String poolId, DiskPoolReductionRequest req)
			throws Exception {
		validateParameter(req);
		VolumeManagementService service = device.getVolumeService();
		if (service == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		// The pool is read before the reduction call, so the returned object is the one fetched
		// before the drives were removed.
		VolumeGroupEx group = getData(poolId);

		service.startDiskPoolDriveReduction(poolId, req.drives);

		if (group == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null);
		}
		return mkResponseAsStream(group).build();
	}
}
