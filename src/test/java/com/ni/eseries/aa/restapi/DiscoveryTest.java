/*
 * Drives the discovery endpoint end to end. scan posts a range built by range, takes the requestId
 * from the 202 answer and polls that id until discoverProcessRunning is false. found then indexes
 * the final answer's storageSystems by WWN. The tests expect arrays() to list WWNs and controller
 * addresses in array order, two addresses per array. One test keeps a silent listener inside the
 * range so the scan stays running while the refusal of a second scan and the cancel are checked.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.arrays;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Discovery (/v2/discovery) over loopback ranges that hold the controllers of stand-in arrays 11 and 12 and
 * addresses with nothing behind them.
 */
public class DiscoveryTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	static String range(String start, String end) {
		// The body is built by concatenation with no escaping, so a malformed address such as
		// 127.0.0.x reaches the service as given and is rejected there.
		return "{\"startIP\":\"" + start + "\",\"endIP\":\"" + end + "\"}";
	}

	/** Starts a scan of the range and waits until it is over; its last answer. */
	static JsonNode scan(String start, String end) throws Exception {
		HttpResponse<String> r = call("POST", "/v2/discovery", "rw", range(start, end));
		assertEquals(r.body(), 202, r.statusCode());
		String id = json(r).get("requestId").asText();
		// The deadline is fixed once, 30 seconds ahead. The 200 ms sleep runs only after a poll
		// that found the scan still going, so a scan already over on the first poll returns at
		// once.
		for (long until = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < until; Thread.sleep(200)) {
			r = call("GET", "/v2/discovery?requestId=" + id, "ro", null);
			assertEquals(r.body(), 200, r.statusCode());
			JsonNode data = json(r);
			assertEquals(id, data.get("requestId").asText());
			if (!data.get("discoverProcessRunning").getBooleanValue()) {
				return data;
			}
		}
		// r is the last poll's answer, so the message shows the scan's state at the deadline.
		throw new AssertionError("scan " + id + " never ended: " + r.body());
	}

	/** The systems found, by WWN. */
	static Map<String, JsonNode> found(JsonNode data) {
		Map<String, JsonNode> ret = new HashMap<>();
		for (JsonNode s : data.get("storageSystems")) {
			// A later system with the same WWN replaces the earlier one, so two entries for one
			// array would count once in the map.
			ret.put(s.get("wwn").getTextValue(), s);
		}
		return ret;
	}

	@Test
	public void scanFindsArrays11And12AndNothingAtTheEmptyAddresses() throws Exception {
		// 127.0.0.111, .112, .121 and .122 are the arrays' controllers; the other ten addresses are empty
		JsonNode data = scan("127.0.0.110", "127.0.0.123");
		// The range is inclusive: 123 − 110 + 1 = 14 addresses, and currentCount equal to total
		// shows every address was tried.
		assertEquals(14, data.get("total").getIntValue());
		assertEquals(14, data.get("currentCount").getIntValue());
		Map<String, JsonNode> found = found(data);
		assertEquals(data.toString(), 2, found.size());
		for (int n : new int[] {11, 12}) {
			// Arrays are numbered from 1 and getWwns from 0, so array 11 is at index 10.
			JsonNode s = found.get(arrays().getWwns().get(n - 1));
			assertTrue(data.toString(), s != null);
			List<String> addresses = new ArrayList<>();
			s.get("ipAddresses").forEach(a -> addresses.add(a.getTextValue()));
			Collections.sort(addresses);
			// Array n owns controller addresses 2n−2 and 2n−1; for n = 11 that is subList(20, 22).
			// The found addresses are sorted first, so their order in the answer doesn't matter.
			assertEquals(arrays().getControllerAddresses().subList(2 * n - 2, 2 * n), addresses);
			assertTrue(s.toString(), s.get("serialNumber").getTextValue().length() > 0);
		}
		// kept after the scan, under its request id, and as the latest scan
		assertEquals(data.get("requestId"), json(call("GET", "/v2/discovery", "ro", null)).get("requestId"));
	}

	@Test
	public void aRunningScanRefusesASecondOneAndIsCancelled() throws Exception {
		// a host at 127.0.0.113 takes the connection and never answers, which keeps the scan going
		try (ServerSocket silent = new ServerSocket(arrays().getPort(), 5, InetAddress.getByName("127.0.0.113"))) {
			// The range ends at .113, where the silent socket listens on the arrays' port. A total
			// of 3 counts .111, .112 and .113.
			HttpResponse<String> r = call("POST", "/v2/discovery", "rw", range("127.0.0.111", "127.0.0.113"));
			assertEquals(r.body(), 202, r.statusCode());
			String id = json(r).get("requestId").asText();
			JsonNode data = json(call("GET", "/v2/discovery?requestId=" + id, "ro", null));
			assertTrue(data.toString(), data.get("discoverProcessRunning").getBooleanValue());
			assertEquals(3, data.get("total").getIntValue());

			r = call("POST", "/v2/discovery", "rw", range("127.0.0.110", "127.0.0.110"));
			assertEquals(422, r.statusCode());
			assertEquals("discoveryAlreadyRunning", json(r).get("retcode").getTextValue());

			// DELETE takes no request id. Afterwards the same requestId reports the scan as
			// stopped.
			assertEquals(204, call("DELETE", "/v2/discovery", "rw", null).statusCode());
			data = json(call("GET", "/v2/discovery?requestId=" + id, "ro", null));
			assertFalse(data.toString(), data.get("discoverProcessRunning").getBooleanValue());
			// the stopped scan's own thread finishes up right after
			Thread.sleep(1000);
		}
	}

	@Test
	public void badRangesAndUnknownRequestsGetTheirErrors() throws Exception {
		HttpResponse<String> r = call("POST", "/v2/discovery", "rw", range("127.0.0.x", "127.0.0.113"));
		assertEquals(r.body(), 422, r.statusCode());
		// A body without startIP is refused with 422 and names the field in invalidFieldsIfKnown.
		r = call("POST", "/v2/discovery", "rw", "{\"endIP\":\"127.0.0.113\"}");
		assertEquals(422, r.statusCode());
		assertEquals("startIP", json(r).get("invalidFieldsIfKnown").get(0).getTextValue());
		assertEquals(404, call("GET", "/v2/discovery?requestId=987654", "ro", null).statusCode());
	}
}
