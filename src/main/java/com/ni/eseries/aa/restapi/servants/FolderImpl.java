/*
 * REST resource under "folders" that lists, reads, creates, updates and deletes the folders
 * grouping storage systems, and lists the device ids in a folder. Every endpoint first gets a
 * MultiDeviceManager through getDeviceManager, which fails with operationNotSupportedInSAM when
 * the active device manager is not multi-device. It then delegates to that manager and serializes
 * the result with mkResponseAsStream.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.devicemgt.MultiDeviceManager;
import com.ni.eseries.aa.devicemgt.model.Folder;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.FolderCreateRequest;
import com.ni.eseries.aa.restapi.beans.FolderUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Api(value = "v2/folders", description = "Logically group StorageSystems in virtual directories.")
@Path("folders")
public class FolderImpl extends ArrayDataHandlers {

	@GET
	@ApiOperation(value = "Get all Folders", response=Folder.class, responseContainer = "List")
	public Response getFolders() throws Exception {
		
		MultiDeviceManager mgr = getDeviceManager();
		
		List<Folder> folders = mgr.getFolders();
		
		return mkResponseAsStream(folders, Response.ok()).build();
	}

	@GET
	@ApiOperation(value = "Get a Folder", response=Folder.class)
	@Path("/{folder-id}/")
	public Response getFolder(
			@PathParam("folder-id") String folderId
			) throws Exception {
		MultiDeviceManager mgr = getDeviceManager();
		// A null folder means the id is unknown and becomes objectNotFound.
		Folder folder = mgr.getFolder(folderId);
		
		if (folder == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}
		
		return mkResponseAsStream(folder).build();
	}
	
	@GET
	@ApiOperation(value = "Get StorageDevices associated with a Folder", response=String.class, responseContainer = "List")
	@Path("/{folder-id}/storage-devices/")
	public Response getFolderToDeviceAssociations(
			@PathParam("folder-id") String folderId
			) throws Exception {

		MultiDeviceManager mgr = getDeviceManager();
		// Returns StorageDevice objects, not ids; null means the folder is unknown, while an empty
		// collection yields an empty JSON list.
		Collection<StorageDevice> deviceIdsForFolder = mgr.getDeviceIdsForFolder(folderId);

		if (deviceIdsForFolder == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		// Presized to the device count, since each device adds exactly one id.
		List<String> deviceIds = new ArrayList<String>(deviceIdsForFolder.size());

		for (StorageDevice d : deviceIdsForFolder) {
			deviceIds.add(d.getId());
		}

		return mkResponseAsStream(deviceIds).build();
	}
	
	@POST
	@ApiOperation(value = "Create a Folder", response=Folder.class, responseContainer = "List")
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
	public Response addFolder(FolderCreateRequest req, @Context UriInfo uriInfo) throws Exception {
	    MultiDeviceManager mgr = getDeviceManager();
	    Folder folder = 
	    		mgr.addFolder(req.name, req.parentId, req.rules, req.storageSystemIds);
	    // Besides the new folder, the helper gets uriInfo and the folder's generated id.
	    return mkResponseAsStream(folder, uriInfo, folder.getFolderId()).build();
	}
	
	@POST
	@ApiOperation(value = "Update a Folder", response=Folder.class)
	@Path("/{folder-id}/")
	public Response addFolder(
			@PathParam("folder-id") String folderId,
			FolderUpdateRequest req) throws Exception {
		// The update request passes through validateParameter before any field is read.
		validateParameter(req);
		MultiDeviceManager mgr = getDeviceManager();
		Folder folder = 
				mgr.updateFolder(folderId, req.name, req.parentId, req.rules, req.storageSystemIds);
		return mkResponseAsStream(folder).build();
	}
	
	@DELETE
	@ApiOperation(value = "Delete a Folder", response=Folder.class)
	@Path("/{folder-id}/")
	public Response deleteFolder(
			@PathParam("folder-id") String id) throws SanModelException {
		MultiDeviceManager mgr = getDeviceManager();
		// Existence is checked first so an unknown id yields not-found instead of reaching
		// deleteFolder.
		Folder folder = mgr.getFolder(id);
		
		if (folder == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		} else {
			mgr.deleteFolder(id);
		}
		
		// A successful delete returns 200 with an empty body.
		return Response.ok().build();
	}

	/**
	 * Package-private and shared by every endpoint here; it returns only a MultiDeviceManager, and
	 * otherwise the throw leaves no return.
	 */
	MultiDeviceManager getDeviceManager() throws SanModelException {
		DeviceManager manager = DeviceManagerFactory.getInstance().getDeviceManager();
		MultiDeviceManager ret = null;
		
		if (manager instanceof MultiDeviceManager) {
			ret = (MultiDeviceManager) manager;
		} else {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.operationNotSupportedInSAM, null); 
		}
		
		return ret;
	}
}
