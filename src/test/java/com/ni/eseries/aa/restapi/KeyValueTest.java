/*
 * Drives the key/value and counter endpoints through the web service, then checks the MapDB file
 * layer directly. The two REST tests set values through POST query parameters, read them singly
 * and as lists, and delete them. They also expect a 422 naming the field value when that parameter
 * is left out. The third test writes to a database, commits, closes it and opens it again. REST
 * keys carry a kv- prefix and the file test uses its own database name, so none of the tests
 * touches other entries.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ni.eseries.aa.devicemgt.db.MapDbFileDatabase;

/**
 * The clients' key/value store (/v2/key-values) and named counters (/v2/counters), kept in the MapDB file
 * "counters" of the working directory.
 */
public class KeyValueTest {

	@BeforeClass
	public static void start() throws Exception {
		// No array is needed here; only the running service is.
		WebService.start();
	}

	/**
	 * POSTs with no body as the rw user, requires a 200 and returns the parsed reply.
	 */
	private static JsonNode post(String path) throws Exception {
		HttpResponse<String> r = call("POST", path, "rw", null);
		assertEquals(r.body(), 200, r.statusCode());
		return json(r);
	}

	/** The listed pairs: key to value (as text). */
	private static Map<String, String> list(String path) throws Exception {
		// A key that is listed twice keeps its later value.
		Map<String, String> ret = new HashMap<>();
		for (JsonNode pair : json(call("GET", path, "ro", null))) {
			ret.put(pair.get("key").getTextValue(), pair.get("value").getTextValue());
		}
		return ret;
	}

	@Test
	public void valuesAreSetReadListedAndDeleted() throws Exception {
		// each change is committed to the file, which takes about a second
		// without an Accept header of its own, as a plain curl sends it
		HttpRequest plain = HttpRequest.newBuilder(URI.create(WebService.base() + "/v2/key-values/kv-colour?value=blue"))
				.POST(HttpRequest.BodyPublishers.noBody())
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("rw:rw".getBytes())).build();
		// The request is sent on WebService.http directly, bypassing call. json(set) then still
		// has to parse the reply as JSON.
		HttpResponse<String> set = WebService.http.send(plain, HttpResponse.BodyHandlers.ofString());
		assertEquals(set.body(), 200, set.statusCode());
		assertEquals("blue", json(set).get("value").getTextValue());
		// The number 10 is stored and listed as the text "10".
		post("/v2/key-values/kv-size?value=10");
		assertEquals("blue", json(call("GET", "/v2/key-values/kv-colour", "ro", null)).get("value").getTextValue());
		Map<String, String> all = list("/v2/key-values");
		assertEquals("blue", all.get("kv-colour"));
		assertEquals("10", all.get("kv-size"));

		assertEquals(200, call("DELETE", "/v2/key-values/kv-colour", "rw", null).statusCode());
		// Deleting a key that does not exist is not an error; it also answers 200.
		assertEquals(200, call("DELETE", "/v2/key-values/kv-missing", "rw", null).statusCode());
		// After deletion the key still reads back, but with a null value.
		assertNull(json(call("GET", "/v2/key-values/kv-colour", "ro", null)).get("value").getTextValue());
		assertFalse(list("/v2/key-values").containsKey("kv-colour"));

		// Without the value parameter the set is refused, and the error names value as the bad
		// field.
		HttpResponse<String> r = call("POST", "/v2/key-values/kv-size", "rw", null);
		assertEquals(422, r.statusCode());
		assertEquals("value", json(r).get("invalidFieldsIfKnown").get(0).getTextValue());
	}

	@Test
	public void countersCountUpDownAreSetAndDeleted() throws Exception {
		// A new counter starts from zero, so the first increment gives 1. asText reads the value
		// whether it is sent as a number or as text.
		assertEquals("1", post("/v2/counters/kv-hits/increment").get("value").asText());
		assertEquals("2", post("/v2/counters/kv-hits/increment").get("value").asText());
		assertEquals("1", post("/v2/counters/kv-hits/decrement").get("value").asText());
		// setCounter takes its value from the query and creates the counter if needed.
		assertEquals("41", post("/v2/counters/kv-misses/setCounter?value=41").get("value").asText());
		assertEquals("41", json(call("GET", "/v2/counters/kv-misses", "ro", null)).get("value").asText());
		Map<String, String> all = list("/v2/counters");
		assertEquals("1", all.get("kv-hits"));
		assertEquals("41", all.get("kv-misses"));

		assertEquals(200, call("DELETE", "/v2/counters/kv-hits", "rw", null).statusCode());
		assertFalse(list("/v2/counters").containsKey("kv-hits"));

		HttpResponse<String> r = call("POST", "/v2/counters/kv-misses/setCounter", "rw", null);
		assertEquals(422, r.statusCode());
		assertEquals("value", json(r).get("invalidFieldsIfKnown").get(0).getTextValue());
	}

	/**
	 * What a restart reads back: the store as KeyValuePairManager keeps it (counters as atomic integers, the
	 * pairs in one map), committed, closed and opened again.
	 */
	@Test
	public void committedValuesAreThereWhenTheFileIsOpenedAgain() throws Exception {
		Logger log = Logger.getLogger(KeyValueTest.class.getName());
		MapDbFileDatabase db = new MapDbFileDatabase("counters-reopened", 1, log);
		// Removes whatever an earlier run left in this file, so the reads below can only see this
		// run's writes.
		db.deleteAndRecreate();
		db.getDatabaseInstance().getAtomicInteger("hits").set(7);
		db.getHashMap("__KEYVALUEPAIRS").put("colour", "blue");
		// Only committed data is expected to survive close.
		db.commit();
		db.close();

		// A second instance on the same name opens the existing file instead of recreating it.
		db = new MapDbFileDatabase("counters-reopened", 1, log);
		db.open();
		assertEquals(7, db.getDatabaseInstance().getAtomicInteger("hits").get());
		assertEquals("blue", db.getHashMap("__KEYVALUEPAIRS").get("colour"));
		db.close();
	}
}
