/*
 * Reads and sets a storage device's password through its SecurityService. The device is resolved
 * from the array id or WWN when the resource is built. GET returns the current password status.
 * POST validates the request, then sets either the read-write or the read-only password, depending
 * on the request's admin flag. Both handlers report serviceNotFound when the device has no
 * security service.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.SecurityService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.PasswordStatusResponse;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.PasswordSetRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.net.HttpURLConnection;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.core.Response;

@Api(value = "")
public class PasswordImpl extends ArrayDataHandlers {
  
  private StorageDevice device;
  
  public PasswordImpl(String arrayIdOrWwn) {
    this.device = getDeviceOrThrowException(arrayIdOrWwn);
  }

  @GET
  @ApiOperation(
    value = "Get the password status of the StorageDevice", 
    response = PasswordStatusResponse.class, 
    nickname = "getPasswordStatus"
  )
  @ApiResponses(value = { 
    @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "StorageDevice not found"), 
    @ApiResponse(code = 424, message = "StorageDevice offline") })
  
  public Response getData() throws Exception {
    SecurityService service = device.getSecurityService();
    if (service == null) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
    }
    PasswordStatusResponse status = service.checkPasswordStatus();
    return mkResponseAsStream(status).build();
  }
  
  @POST
  @ApiOperation(
    value = "Set the password of the StorageDevice",
    nickname = "setPassword"
  )
  @ApiResponses(value = {@ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "StorageDevice not found"), 
      @ApiResponse(code = 424, message = "StorageDevice offline") })
  public void updateObject(PasswordSetRequest data) throws Exception {
    // The request is validated before the service is looked up, so an invalid body fails before
    // any service lookup.
    validateParameter(data);
    SecurityService service = device.getSecurityService();
    if (service == null) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
    }
    // An admin request sets the read-write password; any other request sets the read-only one.
    if (data.adminPassword) {
      service.setRWPassword(data);
    } else {
      service.setROPassword(data);
    }
  }
}
