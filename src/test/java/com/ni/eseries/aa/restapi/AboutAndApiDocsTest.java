/*
 * Starts the shared WebService once for the class and queries its HTTP endpoints. /utils/about is
 * fetched twice: once through a raw HttpRequest that sets no Accept header, to get the XML form,
 * and once as JSON through call. The api-docs tests read swagger's listing from both applications
 * and the declarations of one resource from each.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * /utils/about as XML and JSON, /utils/wls-environment, and the API docs (swagger's listing of both
 * applications, served by each at api-docs, and each resource's declaration at api-docs/{api}).
 */
public class AboutAndApiDocsTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	@Test
	public void aboutAnswersXmlUnlessJsonIsAccepted() throws Exception {
		// No Accept header is set, so this request receives the default representation, which must
		// be XML.
		HttpResponse<String> xml = WebService.http.send(HttpRequest.newBuilder(URI.create(WebService.base() + "/utils/about"))
				.header("Authorization", "Basic cm86cm8=").build(), HttpResponse.BodyHandlers.ofString()); // ro:ro
		assertEquals(200, xml.statusCode());
		// The systemId read from the JSON form must appear in the XML form, so both forms describe
		// the same system.
		String systemId = json(call("GET", "/utils/about", "ro", null)).get("systemId").getTextValue();
		assertTrue(xml.body(), xml.body().startsWith("<?xml") && xml.body().contains("<systemId>" + systemId + "</systemId>"));
	}

	@Test
	public void wlsEnvironmentAnswersAWorkDirectory() throws Exception {
		String dir = json(call("GET", "/utils/wls-environment", "ro", null)).get("workDir").getTextValue();
		// The returned workDir must be an existing directory, not just a non-empty string.
		assertTrue(dir, new File(dir).isDirectory());
	}

	/**
	 * Collects the path of every entry in the listing's apis array.
	 */
	private static Set<String> paths(JsonNode listing) {
		Set<String> ret = new HashSet<>();
		for (JsonNode api : listing.get("apis")) {
			ret.add(api.get("path").getTextValue());
		}
		return ret;
	}

	@Test
	public void eachApplicationListsTheResourcesOfBoth() throws Exception {
		for (String app : new String[] {"/v2", "/utils"}) {
			HttpResponse<String> r = call("GET", app + "/api-docs", null, null);
			assertEquals(app, 200, r.statusCode());
			Set<String> paths = paths(json(r));
			// A sample of resources from both applications must appear in each application's
			// listing.
			for (String api : new String[] {"/v2/storage-systems", "/v2/symbol", "/utils/login", "/utils/about"}) {
				assertTrue(app + " " + api + ": " + paths, paths.contains(api));
			}
		}
	}

	@Test
	public void declarationOfAResourceGivesItsBasePathAndOperations() throws Exception {
		// Each application also serves declarations for the other's resources: /v2 serves
		// utils/about with basePath /devmgr/utils, and /utils serves v2/symbol with /devmgr/v2.
		JsonNode about = json(call("GET", "/v2/api-docs/utils/about", null, null));
		assertEquals("/devmgr/utils", about.get("basePath").getTextValue());
		assertEquals("GET", about.get("apis").get(0).get("operations").get(0).get("method").getTextValue());
		JsonNode symbol = json(call("GET", "/utils/api-docs/v2/symbol", null, null));
		assertEquals("/devmgr/v2", symbol.get("basePath").getTextValue());
		Set<String> operations = new HashSet<>();
		for (JsonNode api : symbol.get("apis")) {
			for (JsonNode op : api.get("operations")) {
				// Each key joins the method and the path, so containsAll checks the two together.
				operations.add(op.get("method").getTextValue() + " " + api.get("path").getTextValue());
			}
		}
		// the GET forms have no @ApiOperation, so swagger leaves them out
		assertTrue(operations.toString(), operations.containsAll(Set.of("POST /storage-systems/{system-id}/symbol/getSAData",
				"POST /storage-systems/{system-id}/symbol/createVolume")));
		// An unknown api name answers 404.
		assertEquals(404, call("GET", "/v2/api-docs/v2/no-such-api", null, null).statusCode());
	}
}
