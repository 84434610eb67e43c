/*
 * Serves Swagger JSON documents stored as servlet-context resources under /json. An index is found
 * through the api query parameter, and an API file through an optional version path segment that
 * defaults to v2. Each file is parsed with Jackson and written out through the inherited
 * mkResponseAsStream; an IOException is logged and answered with 404.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.ObjectMapperFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.logging.Level;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.JAXBException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Provide the contents of the api-docs/ path from the json resources
 * of the servlet context.
 */


@Path("api-docs/")
@Produces(MediaType.APPLICATION_JSON)
public class SwaggerStaticImpl extends ArrayDataHandlers {
		
	/**
	 * Injected by JAX-RS, and getResource depends on it, so resource lookups work only on
	 * container-managed instances.
	 */
	@Context
	private ServletContext application;
	
    ObjectMapper objectMapper;
	private String workingDirectory;
	
	/**
	 * Used when the request path carries no version segment.
	 */
	private static final String DEFAULT_API_VERSION = "v2";
	private static final String DOCS_DIRECTORY_NAME = "/json";
	/**
	 * MessageFormat fills {0} with the api parameter, e.g. "v2" gives "/v2-index".
	 */
	private static final String INDEX_FILE_FORMAT_STRING = "/{0}-index";
	
	/**
	 * The Jackson mapper comes from the shared factory, and the working directory from the device
	 * manager's dataDirectory property.
	 */
	public SwaggerStaticImpl(){
		ObjectMapperFactory mapper = ObjectMapperFactory.getInstance();
        this.objectMapper = mapper.getObjectMapper();
		DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
		Properties properties = mgr.getConfiguredProperties();
		String sysDefinedDir = properties.getProperty("dataDirectory");
		workingDirectory = sysDefinedDir;
	}
	
	/**
	 * Looks up path in the servlet context, relative to the web application root.
	 */
	public InputStream getResource(String path) throws MalformedURLException{
		return application.getResourceAsStream(path);
	}
	
	@GET
	public Response retrieveIndexFile(@Context UriInfo uriInfo, 
			@Context HttpServletRequest req, 
			@QueryParam("api") String api) throws JAXBException{		
		
		// Without the api parameter no index name can be built, so the request is rejected as an
		// invalid parameter.
		if (api == null) throw new InvalidParameterException("api");
		
		InputStream stream;
		
		try{
			// Example: api=v2 gives "/json" + "/v2-index", that is "/json/v2-index".
			String filePath = DOCS_DIRECTORY_NAME + MessageFormat.format(INDEX_FILE_FORMAT_STRING, api);
			stream = getResource(filePath); 
			return readFromFile(stream);
		} catch (IOException e){
			InitServlet.restApiLog.log(Level.WARNING, "Caught an exception retrieving json for the docs!", e);
			throw new WebApplicationException(Status.NOT_FOUND);
		}
	}
	
	@GET
	@Path("{api}")
	public Response retrieveApiFile(@Context HttpServletRequest req, 
			@Context HttpServletResponse resp,
			@PathParam("api") String api) throws JAXBException{
		// Example: GET api-docs/storage-systems reads /json/v2/storage-systems.
		return retrieveApiFile(DEFAULT_API_VERSION, api, req, resp);
	}
	
	@GET
	@Path("{version}/{api}")
	public Response retrieveApiFile(
			@PathParam("version") String apiVersion,
			@PathParam("api") String api,
			@Context HttpServletRequest req,
			@Context HttpServletResponse resp
			) throws JAXBException{
		
		// The match ignores case but api keeps its own case, so v2/Symbol reads
		// /json/symbol/Symbol.
		if ("symbol".equalsIgnoreCase(api)) {
			apiVersion = "symbol";
		}
		
		try {
			InputStream file = getResource(DOCS_DIRECTORY_NAME+"/" + apiVersion + "/"+ api);
			return readFromFile(file);
		} catch (IOException e){
			InitServlet.restApiLog.log(Level.WARNING, "Caught an exception retrieving json for the docs!", e);
			throw new WebApplicationException(Status.NOT_FOUND);
		}
	}
	
	/**
	 * The file is read into a JsonNode tree, then converted to a plain Object of maps and lists,
	 * so mkResponseAsStream serialises generic JSON rather than a typed bean.
	 */
	private Response readFromFile(InputStream inputFile) throws IOException, JAXBException{
		JsonNode jsonNode = objectMapper.readTree(inputFile);
		Object obj = objectMapper.treeToValue(jsonNode, Object.class);
		return mkResponseAsStream(obj).build();
	}
}
