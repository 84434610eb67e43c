/*
 * Tests the storage-system endpoints against one shared array, number 3, whose id
 * WebService.array(3) adds once and caches for every test that asks. Because JUnit runs the
 * methods in no fixed order, each test that changes the array puts it back before it ends. The
 * password is restored in a finally block, and a deleted array is re-added under the same id. This
 * keeps the later tests starting from an optimal array with password admin.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.addArray;
import static com.ni.eseries.aa.restapi.WebService.arrays;
import static com.ni.eseries.aa.restapi.WebService.awaitSystem;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The registry of storage systems, on stand-in array 3: adding it again, finding it, updating what is stored
 * about it, validating its stored password and removing it.
 */
public class StorageSystemRegistryTest {

	private static final String SYSTEMS = "/v2/storage-systems/";

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	@Test
	public void addingItAgainAnswersAlreadyExistsAndTheListAndItsWwnFindIt() throws Exception {
		String id = WebService.array(3);
		// Posting the controllers of an already registered array answers 200 rather than array()'s
		// 201, and returns the existing id.
		HttpResponse<String> r = call("POST", "/v2/storage-systems", "rw", addArray(3, "admin"));
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(id, json(r).get("id").getTextValue());
		assertTrue(r.body(), json(r).get("alreadyExists").getBooleanValue());

		boolean listed = false;
		for (JsonNode system : json(call("GET", "/v2/storage-systems", "ro", null))) {
			listed |= id.equals(system.get("id").getTextValue());
		}
		assertTrue(listed);
		// The WWN is accepted in place of the id and must resolve to the same system.
		JsonNode byWwn = json(call("GET", SYSTEMS + arrays().getWwns().get(2), "ro", null));
		assertEquals(id, byWwn.get("id").getTextValue());
	}

	@Test
	public void updateStoresTagsAddressesAndThePasswordThatValidatePasswordChecks() throws Exception {
		String s = SYSTEMS + WebService.array(3);
		JsonNode tagged = json(call("POST", s, "rw",
				"{\"metaTags\":[{\"key\":\"site\",\"value\":\"lab\"},{\"key\":\"racks\",\"valueList\":[\"r1\",\"r2\"]}]}"));
		assertEquals(tagged.toString(), 2, tagged.get("metaTags").size());
		assertEquals(2, json(call("GET", s, "ro", null)).get("metaTags").size());
		assertEquals(0, json(call("POST", s, "rw", "{\"removeAllTags\":true}")).get("metaTags").size());

		// Addresses 4 and 5 are array 3's two controllers, by addArray's 2n-2 and 2n-1 indexing;
		// they are sent in reverse order.
		String a = arrays().getControllerAddresses().get(4);
		String b = arrays().getControllerAddresses().get(5);
		assertEquals(200, call("POST", s, "rw", "{\"controllerAddresses\":[\"" + b + "\",\"" + a + "\"]}").statusCode());
		awaitSystem(WebService.array(3), "status", "optimal");
		// The finally block restores the admin password even when an assertion fails, since later
		// tests validate it.
		try {
			call("POST", s, "rw", "{\"storedPassword\":\"wrong\"}");
			HttpResponse<String> r = call("POST", s + "/validatePassword", "rw", null);
			assertEquals(r.body(), 422, r.statusCode());
			assertEquals("invalid", json(call("GET", s, "ro", null)).get("passwordStatus").getTextValue());
		} finally {
			call("POST", s, "rw", "{\"storedPassword\":\"admin\"}");
			assertEquals(204, call("POST", s + "/validatePassword", "rw", null).statusCode());
		}
		assertEquals("valid", json(call("GET", s, "ro", null)).get("passwordStatus").getTextValue());
	}

	@Test
	public void removingAListRemovesTheKnownIdsAndNamesTheUnknownOne() throws Exception {
		String id = WebService.array(3);
		try {
			// One DELETE takes comma-separated ids: the known id is still removed, which the 404
			// confirms, while the unknown one is reported.
			HttpResponse<String> r = call("DELETE", SYSTEMS + id + ",no-such-id", "rw", null);
			assertEquals(r.body(), 422, r.statusCode());
			JsonNode failed = json(r).get("invalidFieldsIfKnown");
			assertEquals(r.body(), 1, failed.size());
			assertEquals("no-such-id", failed.get(0).getTextValue());
			assertEquals(404, call("GET", SYSTEMS + id, "ro", null).statusCode());
		} finally {
			// added again under its id with a tag, for the other tests of array 3
			WebService.addAgain(3, id, "{\"key\":\"site\",\"value\":\"lab\"}");
		}
		// A tag given with a single value comes back with that value repeated as a one-item
		// valueList.
		assertEquals("[{\"key\":\"site\",\"value\":\"lab\",\"valueList\":[\"lab\"]}]",
				json(call("GET", SYSTEMS + id, "ro", null)).get("metaTags").toString());
	}
}
