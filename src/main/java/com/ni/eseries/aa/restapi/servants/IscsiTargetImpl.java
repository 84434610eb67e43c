/*
 * Serves the REST read and update of an array's iSCSI target for one storage device, chosen when
 * the handler is built. GET reads the target from the device's iSCSI management service and
 * streams it back, and reports objectNotFound when the service returns none. POST validates the
 * request and re-reads the current target to get its reference. It then asks the same service to
 * apply the new parameters to that reference and streams the service's reply.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.IscsiManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.IscsiTargetResponse;
import com.ni.eseries.aa.restapi.beans.IscsiTargetUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.Target;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.core.Response;

@Api("")
public class IscsiTargetImpl extends ArrayDataHandlers {    
    private StorageDevice device;
    /**
     * The device is resolved once from the array id or WWN, so every call on this instance works
     * against the same device; lookup failures surface from the constructor through
     * getDeviceOrThrowException.
     */
    public IscsiTargetImpl(String arrayIdOrWwn) {
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }
    @GET
    @ApiOperation(value = "Get the iSCSI Target", response = Target.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            })
    public Response getIscsiTarget() throws Exception {
       Target x = getData();
       if( x == null ){
           throw SanModelException.mkAndThrowDevlibException( ExceptionTypes.objectNotFound, null );
       }
       return mkResponseAsStream(x,  Response.ok()).build();
    }
    
    @POST
    @ApiOperation(value = "Update the iSCSI Target", response = IscsiTargetResponse.class )
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            })
    public Response updateIscsiTarget(IscsiTargetUpdateRequest data) throws Exception {
        validateParameter(data);
        IscsiTargetResponse x = updateTarget(data); 
        Response.ResponseBuilder builder =  Response.ok();
        return mkResponseAsStream(x, builder).build();
    }
    
    public Target getData() throws Exception{
        IscsiManagementService service = device.getIscsiService();
        if( service == null ){
            // A device without an iSCSI service is reported as serviceNotFound, with a cause
            // naming the iSCSI service.
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.serviceNotFound,
                    new Exception( "iscsi service" ) );             
        }
        Target ret = service.getIscsiTarget();
        return ret;
    }
    public IscsiTargetResponse updateTarget( IscsiTargetUpdateRequest req ) throws Exception {
        IscsiManagementService service = device.getIscsiService();
        if( service == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.serviceNotFound,
                    new Exception( "iscsi service" ) );             
        }
        // The target reference is not part of the request, so the current target is fetched first;
        // getData repeats the service lookup done just above.
        Target tgt = getData(); 
        if( tgt == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.objectNotFound, null );
        }
       
        // Only the target's reference and the raw request go to the service, and the reply the
        // service builds is returned unchanged for streaming.
        IscsiTargetResponse ret = service.setTargetParameters( tgt.getTargetRef(), req );
        return ret;
      
    }

}
