/*
 * Answers a GET on wls-environment with the work directory of the hosting WebLogic server.
 * handleGet delegates to getData, which asks a JndiAdapter to resolve the configuration directory
 * from the servlet context held statically by InitServlet and reports that directory's absolute
 * path.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.WebLogicEnvironmentResponse;
import com.ni.eseries.aa.wls.JndiAdapter;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import java.io.File;

import javax.naming.NamingException;
import javax.ws.rs.GET;
import javax.ws.rs.Path;

@Api(value = "utils/wls-environment", basePath = "/devmgr/utils", description = "Retrieve information about the WebLogic Server hosting sam-wl.ear.")
@Path("wls-environment")
public class WebLogicImpl {
	@GET
	@ApiOperation(value = "Retrieve information about the WebLogic Server hosting sam-wl.ear.", response = WebLogicEnvironmentResponse.class)
	public WebLogicEnvironmentResponse handleGet() {
		WebLogicEnvironmentResponse data = getData();
		return data;
	}

	public WebLogicEnvironmentResponse getData() {
		JndiAdapter adapter = new JndiAdapter();
		WebLogicEnvironmentResponse wlsResponse = new WebLogicEnvironmentResponse();

		String workDir;
		try {
			File f = adapter.lookupWlsConfigDir(InitServlet.servletContext);
			workDir = f.getAbsolutePath();
		} catch (NamingException e) {
			// A failed JNDI lookup does not fail the request: the message is returned in the
			// workDir field in place of a path.
			workDir = "An error occurred looking up the WLS work directory for sam-wl";
		}
		wlsResponse.workDir = workDir;
		return wlsResponse;
	}
}
