/*
 * REST resource under asup for the AutoSupport configuration, bundle dispatch and registrations,
 * with each call delegating to the AsupService singleton. Update and dispatch start from the
 * service's current stored settings. The GET, update and dispatch responses replace a non-empty
 * stored password with a fixed mask. A client that posts the masked value back therefore leaves
 * the stored password unchanged. Request bodies are checked with validateParameter before the
 * service is touched.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.AsupService;
import com.ni.eseries.aa.restapi.beans.AsupDispatchRequest;
import com.ni.eseries.aa.restapi.beans.AsupRegistration;
import com.ni.eseries.aa.restapi.beans.AsupRegistrationRequest;
import com.ni.eseries.aa.restapi.beans.AsupResponse;
import com.ni.eseries.aa.restapi.beans.AsupUpdateRequest;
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
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Api(value = "v2/asup")
@Path("asup")
public class AsupImpl extends ArrayDataHandlers {
	
	/**
	 * Dual-purpose sentinel: it hides the password in responses, and when a client posts it back
	 * it means keep the stored password.
	 */
	private static String AUTH_PASSWORD_MASK = "******";
	private AsupResponse getData() {
		AsupService service = AsupService.getInstance();
		AsupResponse ret = service.getAsupInfo();
		return ret;
	}
	
	@ApiOperation(value = "Retrieve ASUP configuration info",
			response = AsupResponse.class)
	@GET
	public AsupResponse handleGet() {	
		AsupResponse data = getData();
		// A null or empty password is returned as is, so clients can tell that no password is set
		// from one that is masked.
		if(data.getAuthPassword() != null && !data.getAuthPassword().isEmpty()) {
			data.setAuthPassword(AUTH_PASSWORD_MASK);
		}
		return data;
	}	
	
	@ApiOperation(value = "Update ASUP configuration info",
			response = AsupResponse.class)
	@POST	
	public Response saveAsupInfo(AsupUpdateRequest req) throws Exception {
		validateParameter(req);
		
		// Starts from the stored settings, so optional request fields left null keep their stored
		// values. The enable flag, schedule type, auth-required flag, delivery type and HTTP
		// delivery type are always overwritten, even with null.
		AsupResponse ret = getData();
		ret.setEnabled(req.enable);
		ret.setScheduleType(req.scheduleType);
		
		if(req.weekDaysReq != null) {
			ret.setWeekdays(req.weekDaysReq);
		}		
		
		if(req.monthsReq != null) {
			ret.setMonths(req.monthsReq);
		}		
		
		if(req.scheduledDaysReq != null) {
			ret.setScheduledDays(req.scheduledDaysReq);
		}		
		
		ret.setAuthRequired(req.authRequired);
		
		// A null password or the mask keeps the stored one. Any other value, including an empty
		// string, replaces it.
		if(req.authPassword != null && !req.authPassword.equals(AUTH_PASSWORD_MASK)) {
			ret.setAuthPassword(req.authPassword);
		}		
		
		if(req.authUserName != null) {
			ret.setAuthUserName(req.authUserName);
		}	
		
		ret.setDeliveryType(req.deliveryType);
		
		if(req.mailServer != null) {
			ret.setMailServer(req.mailServer);
		}		
		
		if(req.mailSenderAddr != null) {
			ret.setMailSenderAddr(req.mailSenderAddr);
		}		
		
		if(req.mailReplyAddr != null) {
			ret.setMailReplyAddr(req.mailReplyAddr);
		}			
		
		ret.setHttpDeliveryType(req.httpDeliveryType);
		
		if(req.proxyHostAddr != null) {
			ret.setProxyHostAddr(req.proxyHostAddr);
		}		
		
		if(req.proxyHostPort != null) {
			ret.setProxyHostPort(req.proxyHostPort);
		}			
		
		if(req.proxyScript != null) {
			ret.setProxyScript(req.proxyScript);
		}
		
		AsupService service = AsupService.getInstance();
		service.saveAsupInfo(ret);
		
		// Masking happens only after saving, so the real password is persisted while the response
		// shows the mask.
		if(ret.getAuthPassword() != null && !ret.getAuthPassword().isEmpty()) {
			ret.setAuthPassword(AUTH_PASSWORD_MASK);
		}
		
		return mkResponseAsStream(ret).build();	
	}
	
	@ApiOperation(value = "Dispatch the ASUP bundle",
			response = AsupResponse.class)
	@POST	
	@Path("/dispatch")
	public Response dispatchAsup(AsupDispatchRequest req) throws Exception {
		validateParameter(req);
		
		AsupService service = AsupService.getInstance();
		// The bundle is dispatched using the current stored settings, and those settings are
		// what gets returned, with the password masked.
		AsupResponse ret = service.getAsupInfo();
		service.dispatchBundle(ret, req.dispatchType, req.id);
		if(ret.getAuthPassword() != null && !ret.getAuthPassword().isEmpty()) {
			ret.setAuthPassword(AUTH_PASSWORD_MASK);
		}
		return mkResponseAsStream(ret).build();
	}	
	
	@ApiOperation(value = "Register the ASUP bundle",
			response = String.class)			
	@POST	
	@Path("/register")
	public Response registerAsupBundle(AsupRegistrationRequest req) throws Exception {
		validateParameter(req);		
		
		AsupService service = AsupService.getInstance();
		// The service's string result is serialized as a JSON string value.
		String ret = service.registerBundle(req);
		return mkResponseAsStream(ret).build();
	}	 
	
	@ApiOperation(value = "Get active ASUP Registrations",
			response = AsupRegistration.class,
			responseContainer = "List", 
			position = 0)			
	@GET
	@Path("/register")
	public List<AsupRegistration> getAsupRegistrations() throws Exception {
		List<AsupRegistration> registrations = AsupService.getInstance().getRegistrationData();
		return registrations;
	}	
	
	@ApiOperation(value = "Get active ASUP Registrations",
			response = AsupRegistration.class)		
	@GET
	@Path("/register/{asup-registration-id}")
	public AsupRegistration getAsupRegistration(@PathParam("asup-registration-id")String id) throws Exception {
		// Looks up a single registration by the id taken from the path.
		AsupRegistration registrations = AsupService.getInstance().getRegistrationData(id);
		return registrations;
	}
	
	@ApiOperation(value="Remove one or more AutoSupport registrations.  The path is a comma separated list of IDs")
	@ApiResponses(value = { 
			@ApiResponse(code = 404, message = "ASUP registration not found")})
	@DELETE
	@Path("/register/{asup-registration-id}")
	@Produces("application/json")
	public void removeAsupRegistration(@PathParam("asup-registration-id")String id) throws Exception {		
		// The whole path segment, commas included, is passed to the service as one string.
		AsupService.getInstance().removeAsupRegistration(id);
	}
	
}
