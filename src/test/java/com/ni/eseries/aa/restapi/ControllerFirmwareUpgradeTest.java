/*
 * Upgrades controller firmware on array 10 through the cfw-upgrade endpoint. Setup uploads three
 * firmware packages and one NVSRAM package to the repository. Each upgrade is started (answered
 * 202), its status is polled until running is false, and then the final status and the versions
 * the array reports are checked. One test activates at once, then stages a later version and
 * activates it in a second call. The other checks that an older version is refused without
 * allowDowngrade, and that an unknown file, an empty request and activation with nothing staged
 * are errors.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.awaitSystem;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static com.ni.eseries.aa.restapi.WebService.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/** A controller firmware upgrade from the repository, on array 10. */
public class ControllerFirmwareUpgradeTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		// 08300000 and 08400000 are the upgrade targets, and 07800000 serves the downgrade test;
		// each is saved as CU_<version>.dlp, the name the requests later use.
		for (String version : new String[] {"08300000", "08400000", "07800000"}) {
			HttpResponse<String> r = upload("/v2/firmware/upload", "rw", "firmwareFile", "CU_" + version + ".dlp",
					FirmwarePackages.firmware(version, "5700"));
			assertEquals(r.body(), 200, r.statusCode());
		}
		HttpResponse<String> r = upload("/v2/firmware/upload", "rw", "firmwareFile", "N5700-830834-001.dlp",
				FirmwarePackages.nvsram("N5700-830834-001"));
		assertEquals(r.body(), 200, r.statusCode());
	}

	private static HttpResponse<String> startUpgrade(String id, String request) throws Exception {
		return call("POST", "/v2/storage-systems/" + id + "/cfw-upgrade", "rw", request);
	}

	/** Polls GET {S}/cfw-upgrade until the operation has ended; its last answer. */
	private static HttpResponse<String> awaitUpgrade(String id) throws Exception {
		HttpResponse<String> r = null;
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			r = call("GET", "/v2/storage-systems/" + id + "/cfw-upgrade", "ro", null);
			// The status may come wrapped in a result field or bare, so both shapes are read;
			// polling runs every 100 ms for up to 30 s.
			JsonNode status = json(r).has("result") ? json(r).get("result") : json(r);
			if (!status.get("running").asBoolean()) {
				return r;
			}
		}
		throw new AssertionError("the upgrade never ended: " + r.body());
	}

	/** Polls the graph until the array shows staged firmware, or none. */
	private static void awaitStaged(String id, boolean staged) throws Exception {
		JsonNode sa = null;
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			sa = json(call("GET", "/v2/storage-systems/" + id + "/graph", "ro", null)).get("sa");
			// stagedFwValid in the graph's sa object is expected true once firmware is staged and
			// false again after activation.
			if (sa.get("stagedFirmware").get("stagedFwValid").asBoolean() == staged) {
				return;
			}
		}
		throw new AssertionError("staged firmware never became " + staged + ": " + sa);
	}

	@Test
	public void upgradeIsActivatedAtOnceOrWhenStagedLater() throws Exception {
		String id = WebService.array(10);
		// No stageFirmware flag is sent, so firmware and NVSRAM are expected to be active when the
		// operation ends.
		HttpResponse<String> r = startUpgrade(id, "{\"cfwFile\":\"CU_08300000.dlp\",\"nvsramFile\":\"N5700-830834-001.dlp\"}");
		assertEquals(r.body(), 202, r.statusCode());
		r = awaitUpgrade(id);
		assertEquals(r.body(), 200, r.statusCode());
		JsonNode status = json(r);
		assertEquals(100, status.get("uploadCompletionPercentage").asInt());
		assertTrue(status.get("healthCheck").get("successful").asBoolean());
		assertTrue(status.get("activationCompletionTime").isTextual());
		awaitSystem(id, "fwVersion", "08.30.00.00");
		// the array reports the text of the NVSRAM image it was sent, which follows the package's header
		awaitSystem(id, "nvsramVersion", "N5700-830834-001");

		r = startUpgrade(id, "{\"cfwFile\":\"CU_08400000.dlp\",\"stageFirmware\":true}");
		assertEquals(r.body(), 202, r.statusCode());
		r = awaitUpgrade(id);
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(100, json(r).get("uploadCompletionPercentage").asInt());
		awaitStaged(id, true);
		assertEquals("08.30.00.00", json(call("GET", "/v2/storage-systems/" + id, "ro", null)).get("fwVersion").getTextValue());

		r = call("POST", "/v2/storage-systems/" + id + "/cfw-upgrade/activate", "rw", "{}");
		assertEquals(r.body(), 200, r.statusCode());
		r = awaitUpgrade(id);
		assertEquals(r.body(), 200, r.statusCode());
		assertTrue(json(r).get("activationCompletionTime").isTextual());
		awaitSystem(id, "fwVersion", "08.40.00.00");
		// The symbol getSAData call must report the same version as the cached system.
		r = call("POST", "/v2/storage-systems/" + id + "/symbol/getSAData", "rw", null);
		assertEquals("08.40.00.00", json(r).get("fwVersion").getTextValue());
		awaitStaged(id, false);
	}

	@Test
	public void downgradeNeedsAllowDowngradeAndTheFileMustBeInTheRepository() throws Exception {
		String id = WebService.array(10);
		// Without allowDowngrade the start is still accepted with 202; the refusal comes in the
		// final status as 422 firmwareDowngradeError.
		HttpResponse<String> r = startUpgrade(id, "{\"cfwFile\":\"CU_07800000.dlp\"}");
		assertEquals(r.body(), 202, r.statusCode());
		r = awaitUpgrade(id);
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals("firmwareDowngradeError", json(r).get("retcode").getTextValue());
		assertNotEquals("07.80.00.00", json(call("GET", "/v2/storage-systems/" + id, "ro", null)).get("fwVersion")
				.getTextValue());

		// A file missing from the repository is refused at once with 404, and a request naming no
		// file with 422 invalidParameter.
		r = startUpgrade(id, "{\"cfwFile\":\"CU_no-such-file.dlp\"}");
		assertEquals(r.body(), 404, r.statusCode());
		r = startUpgrade(id, "{}");
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals("invalidParameter", json(r).get("retcode").getTextValue());
		r = call("POST", "/v2/storage-systems/" + id + "/cfw-upgrade/activate", "rw", "{}");
		assertEquals(r.body(), 422, r.statusCode()); // nothing staged
	}
}
