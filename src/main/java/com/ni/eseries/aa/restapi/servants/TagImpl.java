/*
 * REST resource under tags for creating, reading, updating and deleting metadata tags, each
 * operation delegated to a MultiDeviceManager. The manager is fetched from DeviceManagerFactory on
 * every request and must be a MultiDeviceManager, or the operation is refused with
 * operationNotSupportedInSAM. Request handlers run generic bean validation, then the public helper
 * methods check keys before delegating. Update checks that the tag exists, applies the change and
 * re-reads the tag. Create returns what the manager produced.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.devicemgt.MultiDeviceManager;
import com.ni.eseries.aa.devicemgt.model.MetadataTag;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.MetadataTagCreateRequest;
import com.ni.eseries.aa.restapi.beans.MetadataTagUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api(value="v2/tags")
@Path("tags")
public class TagImpl extends ArrayDataHandlers {
	
	@GET
	@ApiOperation(value="Get the list of MetadataTags", response=com.ni.eseries.aa.devicemgt.model.MetadataTag.class, responseContainer="List")
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline")
	})	
	public Response getMetadataTags() throws Exception{ 
		// The manager is looked up per request, so the resource holds no state between calls.
		MultiDeviceManager mgr = getDeviceManager();
		List<MetadataTag> x = getData(mgr);
		
		return mkResponseAsStream(x, Response.ok()).build();
	}

	@GET
	@ApiOperation(value="Get a specific MetadataTag", response=com.ni.eseries.aa.devicemgt.model.MetadataTag.class)
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline")
	})	
	@Path("/{id}")
	public Response getMetadataTag(@PathParam("id") String id) throws Exception{
		MultiDeviceManager mgr = getDeviceManager();
		MetadataTag data = getData(mgr, id);
		// A null tag from the manager is reported as objectNotFound.
		if (data == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		
		return mkResponseAsStream(data).build();
	}	
	
	@POST
	@ApiOperation(value="Update a MetadataTag", response=com.ni.eseries.aa.devicemgt.model.MetadataTag.class)
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline")
	})
	@Path("/{id}")
	public Response updateMetadataTag(@PathParam("id") String id, 
		      MetadataTagUpdateRequest data) throws Exception{
		// Order matters here: validate, confirm the tag exists so an unknown id gives
		// objectNotFound, apply the update, then re-read so the response shows the stored tag. If
		// the tag has vanished by then, updatedObjectNotFound is raised.
		validateParameter(data);
		MultiDeviceManager mgr = getDeviceManager();
		MetadataTag x = getData(mgr, id);
		if (x == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		updateObject(mgr, id, data);
		x = getData(mgr, id);
		if (x == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null);
		
		return mkResponseAsStream(x).build();
	}	
	
	@POST
	@ApiOperation(value="Create a MetadataTag", response=com.ni.eseries.aa.devicemgt.model.MetadataTag.class)
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline")
	})	
	public Response createMetadataTag(MetadataTagCreateRequest req) throws Exception{
		// createObject checks the key before the manager sees the request; a null result is
		// reported as createdObjectNotFound.
		validateParameter(req);
		MultiDeviceManager mgr = getDeviceManager();
		MetadataTag x = createObject(mgr, req);
		if (x == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
		
		return mkResponseAsStream(x).build();
	}
	
	@DELETE
	@ApiOperation(value="Delete a MetadataTag")
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline"),
		@ApiResponse(code=204, message="MetadataTag successfully deleted")
	})	
	@Path("/{id}")
	public Response deleteMetadataTag(@PathParam("id") String id) throws Exception{
		// The delete goes straight to the manager with no prior lookup; once it returns, the
		// response is 204 with no body.
		MultiDeviceManager mgr = getDeviceManager();
		deleteObject(mgr, id);
		
		return Response.noContent().build();
	}

	public void deleteObject(MultiDeviceManager mgr, String id) throws Exception{
		mgr.deleteTag(id);
	}

	public List<MetadataTag> getData(MultiDeviceManager mgr) throws Exception{
		return mgr.getTags();
	}

	public MetadataTag getData(MultiDeviceManager mgr, String id) throws Exception{
		return mgr.getTag(id);
	}

	public void updateObject(MultiDeviceManager mgr,
		      String id, MetadataTagUpdateRequest update) throws Exception{
		// A null newKey means keep the key, and only the empty string is rejected. For example, ""
		// fails, while null and " " (length 1) pass.
		if (update.newKey != null && update.newKey.length() < 1) {
			throw new InvalidParameterException("newKey");
		}
		mgr.updateTags(id, update);
	}

	public MetadataTag createObject(MultiDeviceManager mgr,
		      MetadataTagCreateRequest req) throws Exception{
		// Unlike on update, the key is mandatory here: null and "" are both rejected as key.
		if (req.key == null || req.key.length() < 1) {
			throw new InvalidParameterException("key");
		}
		
		return mgr.addTag(req);
	}

	/**
	 * The factory's manager is accepted only as a MultiDeviceManager. Any other kind is passed to
	 * mkAndThrowDevlibException with operationNotSupportedInSAM.
	 */
	MultiDeviceManager getDeviceManager() throws SanModelException {
		DeviceManager manager = DeviceManagerFactory.getInstance().getDeviceManager();

		if (!(manager instanceof MultiDeviceManager)){
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.operationNotSupportedInSAM, null, null);
			return null;
		}
		MultiDeviceManager ret = (MultiDeviceManager) manager;
		
		return ret;
	}
}
