/*
 * Shared base for the JSON REST resources. Subclasses call getDeviceOrThrowException to resolve a
 * storage device by id or WWN through the device manager, and validateParameter to reject request
 * beans with invalid fields. They then pass results to one of the mkResponseAsStream overloads,
 * which wrap them in a StreamingOutput that the shared Jackson mapper serializes only when the
 * body is written. Lookup failures become WebApplicationExceptions carrying the status codes
 * declared here. The created-response variant also adds a Location header built from the request's
 * absolute path plus the new id.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.ObjectMapperFactory;
import com.ni.eseries.aa.restapi.ParamValidator;
import com.sun.jersey.spi.inject.Inject;

import devmgr.api.model.StorageSystemStatus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.JAXBException;

import org.codehaus.jackson.map.ObjectMapper;

@Produces("application/json")
@Consumes("application/json") 
public class ArrayDataHandlers {
	
	/**
	 * Built once in the static block and shared by every instance and every streamed response
	 * body.
	 */
	static final ObjectMapper jsonMapper;
	static {
		ObjectMapperFactory.getInstance();
		jsonMapper = ObjectMapperFactory.getObjectMapper();
	}
	/**
	 * Status codes handed to WebApplicationException. 422 (Unprocessable Entity) and 424 (Failed
	 * Dependency) are WebDAV extensions outside the core HTTP set.
	 */
	public static final int INVALID_PARAM = 422;
	public static final int OBJECT_NOT_FOUND = 404;
	public static final int OBJECT_OFFLINE = 424;
	public static final int NOT_ALLOWED = 405;
	
	public Logger endPointLogger = InitServlet.restApiLog;
	
	@Context public HttpServletRequest request;
	@Context @Inject public HttpServletResponse response;
	
	/**
	 * Strict form: an offline device is rejected with 424 rather than returned.
	 */
	public StorageDevice getDeviceOrThrowException(String idOrWWN) {
		return getDeviceOrThrowException(idOrWWN, false);
	}
	/**
	 * Looks up the device in the device manager.
	 * 
	 * @param idOrWWN
	 * @param allowOffline if false, a device whose object graph is not current is rejected
	 * @return the storage device if one is present
	 * @throws WebApplicationException if the device is not found in the device manager,
	 *         or is offline and offline devices are not allowed
	 * 
	 */
	public StorageDevice getDeviceOrThrowException(String idOrWWN, boolean allowOffline) {
		DeviceManagerFactory factory = DeviceManagerFactory.getInstance();
		DeviceManager mgr = factory.getDeviceManager();
		StorageDevice device = mgr.getDevice(idOrWWN);
		if (device == null) {
			throw new WebApplicationException(OBJECT_NOT_FOUND);
		}
		// Offline means the device's object graph is not current. Passing allowOffline true skips
		// this check and returns a device that may hold stale data.
		if (!allowOffline) {
			StorageSystemStatus status = device.getStatus();
			if(!status.isObjectGraphCurrent()){
				throw new WebApplicationException(OBJECT_OFFLINE);
			}
		}
		return device;
	}	
	
	public void validateParameter(Object req) throws InvalidParameterException {
		ParamValidator validator = new ParamValidator();
		List<String> invalidFields = validator.validate(req);
		// Any invalid field fails the whole request, and the exception carries every field name
		// the validator reported, not just the first.
		if (invalidFields.size() > 0) {
			throw new InvalidParameterException(invalidFields);
		}
	}
	
	/**
	 * Builds a 201 Created response whose Location is the request's absolute path with id
	 * appended. For example, a path ending in /volumes and id 5 gives /volumes/5. A
	 * URISyntaxException escapes if id contains characters not legal in a URI.
	 */
	Response.ResponseBuilder mkResponseAsStream(final Object response, UriInfo uriInfo, String id)
	throws IOException, JAXBException, URISyntaxException {
		// Build the location from the uriInfo
		String path = buildLocation(uriInfo, id); 
		URI location = new URI(path);
		
		Response.ResponseBuilder builder = mkResponseAsStream(response, Response.created(location));
		return builder;
	}
	private String buildLocation(UriInfo uriInfo, String id) {
		// Build the location from the uriInfo
		String basePath = uriInfo.getAbsolutePath().toString();
		StringBuilder builder = new StringBuilder(basePath);
		// Avoids a double slash when the request path already ends with one.
		if (!basePath.endsWith("/")) {
			builder.append("/");
		}
		builder.append(id);
		return builder.toString();
	}

	/**
	 * Attaches the lazy JSON entity to a builder supplied by the caller, so the status and headers
	 * stay whatever the caller already set.
	 */
	Response.ResponseBuilder mkResponseAsStream(final Object response, Response.ResponseBuilder builder)
	throws IOException, JAXBException {
		StreamingOutput stream = new StreamingOutput() {
			public void write(OutputStream os)
			throws IOException, WebApplicationException {
				// Serialization runs only when the runtime writes the body, so mapping errors
				// surface then and not when the builder is returned. Changes made to the object
				// before that point are still serialized.
				jsonMapper.writeValue(os, response);
			}
		};
		builder.entity(stream);
		return builder;
	}
	
	Response.ResponseBuilder mkResponseAsStream(final Object response) {
		StreamingOutput stream = new StreamingOutput() {
			public void write(OutputStream os)
			throws IOException, WebApplicationException {
				jsonMapper.writeValue(os, response);
			}
		};
		// 200 OK variant used by the plain GET and POST handlers.
		return Response.ok(stream);
	}	
	/**
	 * Answers an OPTIONS request on any subclass resource with an empty 200.
	 */
	@OPTIONS
	public Response handleOption() {
		Response.ResponseBuilder builder = Response.ok();
		return builder.build();
	}
}
