package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.AboutResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

/**
 * Implement the REST resource that reports information about the running web service
 * 
 */
@Api(value = "utils/about", basePath = "/devmgr/utils", description = "Retrieve information about the running Webservice.")
@Path("about")
public class AboutImpl
{

   
   /**
    * Handler that does the work of returning the data.
    * 
    * @return data
    */
   @GET
   @ApiOperation(value = "Retrieve information about the running Webservice.", response = AboutResponse.class)
   public AboutResponse handleGet()
   {
      return getData();
   }
   
   /**
    * Public so callers can build the same response without going through the GET handler.
    */
   public AboutResponse getData()
   {
	   AboutResponse ret = new AboutResponse();
      DeviceManagerFactory instance = DeviceManagerFactory.getInstance();
      // Reported as proxy whenever the device manager is not embedded.
      ret.runningAsProxy = !instance.getDeviceManager().isEmbedded();
      // fall back to a placeholder version if the package version cannot be read
      String implementationVersion;
      try
      {
    	  // The manifest version is null when classes are not loaded from a packaged jar, which
    	  // yields "dev-2"; any failure reading it yields "dev".
    	  String tmp = getClass().getPackage().getImplementationVersion();
    	  implementationVersion = tmp == null ? "dev-2" : tmp;
      }
      catch (Throwable t)
      {
    	  implementationVersion = "dev";
      }
      ret.version = implementationVersion;
      ret.systemId = InitServlet.getServerUUID();
	   return ret;
   }
}
