/*
 * Calls SYMbol procedures on array 14 through the symbol path prefix built in start. Reads are
 * tried by GET and POST on controllers a, b and auto, and each must return the array's world wide
 * name. A label write is then checked through the tunnel's object graph and through the system's
 * name. A refusal comes back as a 200 body holding the return code unless verboseErrorResponse is
 * set, and the last test checks which user each procedure needs.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.arrays;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;

import java.net.http.HttpResponse;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SYMbol tunnel, the pass-through {S}/symbol/{procedure} on array 14: reads by GET and POST on either controller,
 * a write that changes the array and the cached graph, the array's refusal as 422, and the role each procedure needs.
 */
public class SymbolTunnelTest {

	private static String symbol;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		symbol = "/v2/storage-systems/" + WebService.array(14) + "/symbol/";
	}

	@Test
	public void readProcedureAnswersByGetAndPostThroughEitherController() throws Exception {
		String wwn = arrays().getWwns().get(13);
		for (String controller : new String[] {"a", "b", "auto"}) {
			for (String method : new String[] {"GET", "POST"}) {
				// The read sends no body, whether by GET or by POST.
				HttpResponse<String> r = call(method, symbol + "getSAData?controller=" + controller, "ro", null);
				assertEquals(method + " " + controller + ": " + r.body(), 200, r.statusCode());
				assertEquals(wwn, json(r).get("saId").get("worldWideName").getTextValue());
			}
		}
	}

	@Test
	public void writeChangesTheArrayAndTheCachedGraphFollows() throws Exception {
		// The body is the new label as plain text, sent through controller b.
		HttpResponse<String> r = call("POST", symbol + "setSAUserLabel?controller=b", "rw", "Tunnel-14");
		assertEquals(r.body(), 200, r.statusCode());
		// Success comes back as the JSON string "ok".
		assertEquals("ok", json(r).getTextValue());
		// answered from the cache once the write has refreshed it
		JsonNode graph = json(call("GET", symbol + "getObjectGraph", "ro", null));
		assertEquals("Tunnel-14", graph.get("sa").get("saData").get("storageArrayLabel").getTextValue());
		// The system's name in /v2/storage-systems follows the new label too.
		assertEquals("Tunnel-14", json(call("GET", "/v2/storage-systems/" + WebService.array(14), "ro", null))
				.get("name").getTextValue());
	}

	@Test
	public void arrayRefusalIsTheBodyOr422WithVerboseErrorResponse() throws Exception {
		// Deleting a volume that does not exist still answers 200, with the array's return code as
		// the body.
		HttpResponse<String> r = call("POST", symbol + "deleteVolume", "rw", "NO-SUCH-VOLUME");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals("illegalParam", json(r).getTextValue());
		r = call("POST", symbol + "deleteVolume?verboseErrorResponse=true", "rw", "NO-SUCH-VOLUME");
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals("symbol", json(r).get("codeType").getTextValue());
	}

	@Test
	public void readOnlyUserIsRefusedAProcedureNeedingAuthenticationAndAllowedOneThatDoesnt() throws Exception {
		// ro is refused the write with 401 but may call the read; with no user at all, even the
		// read gets 401.
		assertEquals(401, call("POST", symbol + "setSAUserLabel", "ro", "By-RO").statusCode());
		assertEquals(200, call("POST", symbol + "getSAData", "ro", null).statusCode());
		assertEquals(401, call("POST", symbol + "getSAData", null, null).statusCode());
	}
}
