/*
 * Tests the shared web service as it runs: the about answer, array 1 added and read back (status,
 * name, wwn, drives and graph), array 2 added with a wrong password, and 404 answers for unknown
 * ids. Every test that needs array 1 goes through array1(). The first such call adds the array and
 * waits until it is optimal, and later calls reuse its id, so the tests do not depend on their
 * order.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.addArray;
import static com.ni.eseries.aa.restapi.WebService.arrays;
import static com.ni.eseries.aa.restapi.WebService.awaitSystem;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web service as it runs (see {@link WebService}): start-up, adding arrays 1 and 2 and reading them back.
 */
public class WebServiceTest {

	/**
	 * The client WebService itself sends with, passed explicitly to call().
	 */
	private static final HttpClient http = WebService.http;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	private static String array1() throws Exception {
		return WebService.array(1);
	}

	@Test
	public void aboutAnswersVersionAndSystemId() throws Exception {
		JsonNode about = json(call(http, "GET", "/utils/about", "ro", null));
		assertEquals("dev-2", about.get("version").getTextValue()); // classes not from a jar
		// The system id must be exactly 12 lowercase hexadecimal digits.
		assertTrue(about.toString(), about.get("systemId").getTextValue().matches("[0-9a-f]{12}"));
	}

	@Test
	public void addedArrayTurnsOptimalWithItsNameWwnAndDrives() throws Exception {
		// awaitSystem polls every 200 ms for up to 30 seconds before failing with the last answer.
		JsonNode system = awaitSystem(array1(), "status", "optimal");
		assertEquals("StandIn-1", system.get("name").getTextValue());
		assertEquals(arrays().getWwns().get(0), system.get("wwn").getTextValue());
		assertEquals(24, system.get("driveCount").getIntValue());
		awaitSystem(array1(), "passwordStatus", "valid"); // checked in the background
	}

	@Test
	public void graphHoldsTheControllersDrivesAndVolumes() throws Exception {
		HttpResponse<String> r = call(http, "GET", "/v2/storage-systems/" + array1() + "/graph", "ro", null);
		assertEquals(200, r.statusCode());
		JsonNode graph = json(r);
		assertEquals(2, graph.get("controller").size());
		assertEquals(24, graph.get("drive").size());
		// Array 1 shows 2 controllers, 24 drives and 3 volumes.
		assertEquals(3, graph.get("volume").size());
	}

	@Test
	public void arrayAddedWithAWrongPasswordShowsItInvalid() throws Exception {
		// The array is added (201) even with the wrong password; the check happens in the
		// background, so passwordStatus turns "invalid" only later.
		HttpResponse<String> r = call(http, "POST", "/v2/storage-systems", "rw", addArray(2, "wrong"));
		assertEquals(r.body(), 201, r.statusCode());
		awaitSystem(json(r).get("id").getTextValue(), "passwordStatus", "invalid");
	}

	@Test
	public void unknownSystemIdAndUnknownSymbolProcedureAre404() throws Exception {
		// Both an unknown system id and an unknown procedure on a known system are answered 404.
		assertEquals(404, call(http, "GET", "/v2/storage-systems/no-such-id", "ro", null).statusCode());
		assertEquals(404, call(http, "POST", "/v2/storage-systems/" + array1() + "/symbol/noSuchProcedure", "rw", null)
				.statusCode());
	}
}
