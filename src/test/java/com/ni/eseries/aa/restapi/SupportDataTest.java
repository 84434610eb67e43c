/*
 * Checks support data collection on array 11. begin posts a request as rw and returns its
 * requestId, and status reads the request back as ro. One test starts three collections plus a
 * core dump whose filename points outside the scratch directory, waits on the last of the three,
 * then checks each size and file name against the scratch listing and deletes the files. The other
 * test checks the errors for an unknown type, a missing filename, an unknown request id and an
 * unknown system.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Support data collection ({S}/support-data) from stand-in array 11. No collection service is registered, so each
 * request is simulated: it progresses for 45 s (250 s for a core dump) and leaves a file in the scratch directory.
 */
public class SupportDataTest {

	/**
	 * The support-data path of array 11, set in start.
	 */
	private static String s;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		s = "/v2/storage-systems/" + WebService.array(11) + "/support-data";
	}

	private static String begin(String type, String file) throws Exception {
		HttpResponse<String> r = call("POST", s, "rw", "{\"type\":\"" + type + "\",\"filename\":\"" + file + "\"}");
		assertEquals(r.body(), 200, r.statusCode());
		// requestId is read with asText, so either a number or a string works.
		return json(r).get("requestId").asText();
	}

	private static JsonNode status(String id) throws Exception {
		HttpResponse<String> r = call("GET", s + "/" + id, "ro", null);
		assertEquals(r.body(), 200, r.statusCode());
		return json(r);
	}

	@Test
	public void eachTypeIsCollectedIntoAScratchFile() throws Exception {
		String[] types = {"traceBuffers", "driveData", "supportBundle"};
		// 512 << 10 is 524 288 bytes (512 KiB) and 32 << 20 is 33 554 432 bytes (32 MiB); the int
		// results are widened to long.
		long[] sizes = {512 << 10, 512 << 10, 32 << 20};
		String[] ids = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			ids[i] = begin(types[i], "support-" + types[i] + ".bin");
		}
		// a core dump's name that leaves the scratch directory fails once it is collected, after 250 s
		String coreDump = begin("coreDump", "../support-core.bin");
		// Only the core dump's type is checked; the test does not wait for it to finish.
		assertEquals("coreDump", status(coreDump).get("type").getTextValue());

		JsonNode first = status(ids[0]);
		assertEquals("traceBuffers", first.get("type").getTextValue());
		assertFalse(first.get("progress").get("complete").getBooleanValue());
		// Only the last request is polled here, once a second for at most 90 s. The loop below
		// then asserts that each of the three is complete.
		for (long until = System.currentTimeMillis() + 90_000; !status(ids[types.length - 1]).get("progress")
				.get("complete").getBooleanValue(); Thread.sleep(1000)) {
			assertTrue("not complete after 90 s", System.currentTimeMillis() < until);
		}
		// A half-second pause comes before the scratch files are listed.
		Thread.sleep(500);
		Map<String, Long> files = ScratchFileTest.list();
		for (int i = 0; i < types.length; i++) {
			JsonNode done = status(ids[i]);
			assertTrue(done.toString(), done.get("progress").get("complete").getBooleanValue());
			assertEquals(sizes[i], Long.parseLong(done.get("sizeInBytes").asText()));
			String file = done.get("filename").getTextValue();
			assertEquals("support-" + types[i] + ".bin", file);
			assertEquals(Long.valueOf(sizes[i]), files.get(file));
			// Each file is deleted, so the scratch directory is left as the test found it.
			assertEquals(200, call("DELETE", "/v2/files/" + file, "rw", null).statusCode());
		}
	}

	@Test
	public void unknownTypesAndRequestsGetTheirErrors() throws Exception {
		HttpResponse<String> r = call("POST", s, "rw", "{\"type\":\"everything\",\"filename\":\"x.bin\"}");
		assertEquals(422, r.statusCode());
		// The field at fault is named first in invalidFieldsIfKnown.
		assertEquals("type", json(r).get("invalidFieldsIfKnown").get(0).getTextValue());
		r = call("POST", s, "rw", "{\"type\":\"driveData\"}");
		assertEquals(422, r.statusCode());
		assertEquals("filename", json(r).get("invalidFieldsIfKnown").get(0).getTextValue());
		r = call("GET", s + "/987654321", "ro", null);
		assertEquals(404, r.statusCode());
		assertEquals("objectNotFound", json(r).get("retcode").getTextValue());
		// An unknown system id gives 404 before any request id is looked up.
		assertEquals(404, call("GET", "/v2/storage-systems/no-such-system/support-data/0", "ro", null).statusCode());
	}
}
