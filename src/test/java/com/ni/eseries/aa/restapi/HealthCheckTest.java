package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The health check across arrays: array 10 with a failed drive, and an array at an address where no
 * array answers.
 */
public class HealthCheckTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	/**
	 * Returns the first result for that id, or null. Callers follow it with assertNotNull so the
	 * message shows the whole run.
	 */
	private static JsonNode resultOf(JsonNode response, String id) {
		for (JsonNode result : response.get("results")) {
			if (id.equals(result.get("storageDeviceId").getTextValue())) {
				return result;
			}
		}
		return null;
	}

	/** Polls GET /v2/health-check?requestId until the run's results are kept (once it has ended). */
	private static JsonNode awaitRun(long requestId) throws Exception {
		HttpResponse<String> r = null;
		for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			r = call("GET", "/v2/health-check?requestId=" + requestId, "ro", null);
			// Any status other than 200 counts as not ready, and polling continues. After 60
			// seconds the last answer's body goes into the error.
			if (r.statusCode() == 200) {
				return json(r);
			}
		}
		throw new AssertionError("health check " + requestId + " never ended: " + r.body());
	}

	/** Polls the graph until the web service has read the array's first drive with that status. */
	private static void awaitFirstDrive(String id, String status) throws Exception {
		JsonNode drive = null;
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			// Only the first drive of the graph is checked, the same one the test fails and
			// restores.
			drive = json(call("GET", "/v2/storage-systems/" + id + "/graph", "ro", null)).get("drive").get(0);
			if (status.equals(drive.get("status").getTextValue())) {
				return;
			}
		}
		throw new AssertionError("the drive never became " + status + ": " + drive);
	}

	/** POST /v2/health-check, once an earlier run (of the other test) has ended. */
	private static HttpResponse<String> startRun(String request) throws Exception {
		HttpResponse<String> r = null;
		for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			r = call("POST", "/v2/health-check", "rw", request);
			// Only 422 is retried. Any other answer ends the loop and must be 202, so a different
			// error fails at once with its body.
			if (r.statusCode() != 422) {
				break;
			}
		}
		assertEquals(r.body(), 202, r.statusCode());
		return r;
	}

	@Test
	public void arrayWithAFailedDriveAndAnUnreachableArrayFailTheirChecksOneRunAtATime() throws Exception {
		String id = WebService.array(10);
		String drive = json(call("GET", "/v2/storage-systems/" + id + "/graph", "ro", null)).get("drive").get(0)
				.get("driveRef").getTextValue();
		HttpResponse<String> r = call("POST", "/v2/storage-systems", "rw",
				"{\"controllerAddresses\":[\"127.0.0.201\",\"127.0.0.202\"],\"password\":\"admin\"}");
		assertEquals(r.body(), 201, r.statusCode());
		String unreachable = json(r).get("id").getTextValue();
		String symbol = "/v2/storage-systems/" + id + "/symbol/";
		// setDriveToFailed answers with the JSON string "ok", quotes included.
		assertEquals("\"ok\"", call("POST", symbol + "setDriveToFailed", "rw", drive).body());
		try {
			awaitFirstDrive(id, "failed");
			r = startRun("{\"storageDeviceIds\":[\"" + id + "\",\"" + unreachable + "\"]}");
			long requestId = json(r).get("requestId").asLong();
			// While the run is active, any second POST gets 422 exclusiveOperationInProgress,
			// whatever its body.
			r = call("POST", "/v2/health-check", "rw", "{}");
			assertEquals(r.body(), 422, r.statusCode());
			assertEquals("exclusiveOperationInProgress", json(r).get("retcode").getTextValue());

			JsonNode run = awaitRun(requestId);
			assertFalse(run.get("healthCheckRunning").asBoolean());
			JsonNode mine = resultOf(run, id);
			assertNotNull(run.toString(), mine);
			// Array 10 is reachable and its database checks ok, so its run fails on the failed
			// drive alone. The unreachable array fails on access instead.
			assertFalse(mine.get("successful").asBoolean());
			assertEquals("failed", mine.get("failedDrivesPresent").get("result").getTextValue());
			assertEquals("ok", mine.get("storageDeviceAccessible").get("result").getTextValue());
			assertEquals("ok", mine.get("configurationDatabaseCheck").get("result").getTextValue());
			JsonNode other = resultOf(run, unreachable);
			assertNotNull(run.toString(), other);
			assertFalse(other.get("successful").asBoolean());
			assertEquals("failed", other.get("storageDeviceAccessible").get("result").getTextValue());
		} finally {
			// These calls run even after a failed assertion, and their answers are not checked.
			call("POST", symbol + "setDriveToOptimal", "rw", drive);
			call("DELETE", "/v2/storage-systems/" + unreachable, "rw", null);
			awaitFirstDrive(id, "optimal");
		}
	}

	@Test
	public void runningCheckIsCancelled() throws Exception {
		HttpResponse<String> r = startRun("{\"storageDeviceIds\":[\"" + WebService.array(10) + "\"]}");
		long requestId = json(r).get("requestId").asLong();
		assertEquals(204, call("DELETE", "/v2/health-check", "rw", null).statusCode());
		// Without a requestId the GET reports the latest run, which must be this one, marked
		// cancelled.
		JsonNode status = json(call("GET", "/v2/health-check", "ro", null));
		assertEquals(requestId, status.get("requestId").asLong());
		assertTrue(status.get("cancelled").asBoolean());
	}
}
