/*
 * Starts and cancels hardware identification on a storage device through its array management
 * service. POST turns an IdentificationRequest into start calls for each kind of component it
 * names. DELETE issues a single stop call. Both reply 204 with no body, and both check that the
 * array service exists before using it.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.ArrayManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.IdentificationRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.core.Response;

@SuppressWarnings("restriction")
@Api("")
public class IdentifierImpl extends ArrayDataHandlers {
	
	private StorageDevice device;

	public IdentifierImpl(String arrayIdOrWwn) {
		device = getDeviceOrThrowException(arrayIdOrWwn);
	}

	@POST
    @ApiOperation("Start hardware identification")
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    public Response startHardwareIdentification(IdentificationRequest data) throws  Exception {
		// The reply is 204 even when the request named nothing to identify.
		processIdentifications(data);
		return Response.noContent().build();
	}

	@DELETE
    @ApiOperation("Cancel any active hardware identification")
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    public Response deleteObject()  throws  Exception {
    	stopIdentifications();
        return Response.noContent().build();
    }

	public void stopIdentifications()  throws  Exception {
		ArrayManagementService service = device.getArrayService();
    	if (service == null) {
    		SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
    	}  

     	// Stops whatever identification is active; no component is chosen here.
     	service.stopIdentification();		
	}

	/**
	 * Start calls run in a fixed order: array, trays, channels, drives, pools, volumes. Each kind
	 * is independent, so any mix can be requested at once.
	 */
	public void processIdentifications(IdentificationRequest req)  throws  Exception{
    	ArrayManagementService service = device.getArrayService();
    	if (service == null) {
    		SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
    	}
    	// A missing storageSystem flag counts as false, so the array itself is identified only
    	// when the flag is explicitly true.
    	boolean identifyArray =  (req.storageSystem != null) ? req.storageSystem:false;
    	if (identifyArray ) {
    		service.startStorageArrayIdentification();
    	}
    	// Trays, drives and volumes are started with one call per non-empty list. Channels and
    	// pools get one call per element. Null or empty fields start nothing.
    	if (req.trays != null && req.trays.size() > 0) {
     		service.startTrayIdentification(req.trays);
    	}
    	if (req.channels != null ) {
    		for (int channelId : req.channels) {
    			service.startChannelIdentification(channelId);
    		}
    	}
       	if (req.drives != null && req.drives.size() > 0) {
    		service.startDriveIdentification(req.drives);
    	}
    	if (req.pools != null ) {
    		for (String poolId : req.pools) {
    			service.startVolumeGroupIdentification(poolId);
    		}
    	}
       	if (req.volumes != null && req.volumes.size() > 0) {
    		service.startVolumeIdentification(req.volumes);
    	}
	}
}
