/*
 * Exercises the firmware repository with packages built by FirmwarePackages. An upload stores the
 * file in the firmware folder under WebService.work(). cfw-files lists and reads packages, DELETE
 * on /v2/firmware/upload removes them, and compatibility-check runs in the background and is
 * polled by requestId. Tests check the HTTP answers and, where it matters, the file on disk.
 * cfwFiles fails the test on anything but 200, and names reduces a file list to its filenames in
 * order.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static com.ni.eseries.aa.restapi.WebService.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The firmware repository (upload, list, read, delete) and the compatibility check of its files against the
 * registered arrays, on array 10.
 */
public class FirmwareRepositoryTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	private static JsonNode cfwFiles() throws Exception {
		HttpResponse<String> r = call("GET", "/v2/firmware/cfw-files", "ro", null);
		assertEquals(r.body(), 200, r.statusCode());
		return json(r);
	}

	private static List<String> names(JsonNode files) {
		List<String> ret = new ArrayList<>();
		for (JsonNode f : files) {
			ret.add(f.get("filename").getTextValue());
		}
		return ret;
	}

	@Test
	public void uploadedPackageIsKeptUnderTheWorkingDirectoryListedReadAndDeleted() throws Exception {
		byte[] pkg = FirmwarePackages.firmware("08300000", "5700");
		HttpResponse<String> r = upload("/v2/firmware/upload", "rw", "firmwareFile", "RT_08300000.dlp", pkg);
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals("RT_08300000.dlp", json(r).get("fileName").getTextValue());
		// fileSize must equal the byte count FirmwarePackages built, so the whole body was stored.
		assertEquals(pkg.length, json(r).get("fileSize").asLong());
		Path stored = WebService.work().resolve("firmware").resolve("RT_08300000.dlp");
		assertTrue(Files.exists(stored));

		assertTrue(names(cfwFiles()).contains("RT_08300000.dlp"));
		r = call("GET", "/v2/firmware/cfw-files/RT_08300000.dlp", "ro", null);
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals("08.30.00.00", json(r).get("version").getTextValue());

		// The ro user gets 401 and the file stays. The rw user then deletes it with 204.
		assertEquals(401, call("DELETE", "/v2/firmware/upload/RT_08300000.dlp", "ro", null).statusCode());
		assertEquals(204, call("DELETE", "/v2/firmware/upload/RT_08300000.dlp", "rw", null).statusCode());
		assertFalse(Files.exists(stored));
		assertFalse(names(cfwFiles()).contains("RT_08300000.dlp"));
		assertEquals(404, call("GET", "/v2/firmware/cfw-files/RT_08300000.dlp", "ro", null).statusCode());
		assertEquals(404, call("DELETE", "/v2/firmware/upload/RT_08300000.dlp", "rw", null).statusCode());
		// The name .. is answered 404, just like a file that doesn't exist.
		assertEquals(404, call("DELETE", "/v2/firmware/upload/..", "rw", null).statusCode());
	}

	@Test
	public void fileThatIsNoPackageIsRefusedUnlessValidateIsFalseAndThenNotListed() throws Exception {
		byte[] text = "not a firmware package\n".getBytes(StandardCharsets.US_ASCII);
		Path stored = WebService.work().resolve("firmware").resolve("RT_notes.dlp");
		HttpResponse<String> r = upload("/v2/firmware/upload", "rw", "firmwareFile", "RT_notes.dlp", text);
		// Plain text fails the package check: the answer is 422 invalidFirmwareFile and nothing is
		// written.
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals("invalidFirmwareFile", json(r).get("retcode").getTextValue());
		assertFalse(Files.exists(stored));

		// validate=false stores the same bytes anyway. The listing still leaves out the file, and
		// reading it gives 422 because it doesn't parse as a package.
		r = upload("/v2/firmware/upload?validate=false", "rw", "firmwareFile", "RT_notes.dlp", text);
		assertEquals(r.body(), 200, r.statusCode());
		assertTrue(Files.exists(stored));
		assertFalse(names(cfwFiles()).contains("RT_notes.dlp"));
		r = call("GET", "/v2/firmware/cfw-files/RT_notes.dlp", "ro", null);
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals(204, call("DELETE", "/v2/firmware/upload/RT_notes.dlp", "rw", null).statusCode());

		// The upload must come in the multipart field firmwareFile; any other field name is
		// refused with invalidParameter.
		r = upload("/v2/firmware/upload", "rw", "otherField", "RT_notes.dlp", text);
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals("invalidParameter", json(r).get("retcode").getTextValue());
	}

	@Test
	public void compatibilityCheckListsThePackagesThatFitEachArray() throws Exception {
		String id = WebService.array(10);
		// newer than any version ControllerFirmwareUpgradeTest gives array 10, for its board
		upload("/v2/firmware/upload", "rw", "firmwareFile", "RT_08500000.dlp", FirmwarePackages.firmware("08500000", "5700"));
		upload("/v2/firmware/upload", "rw", "firmwareFile", "RT_08500000_2800.dlp", FirmwarePackages.firmware("08500000", "2800"));
		upload("/v2/firmware/upload", "rw", "firmwareFile", "RT_07800000.dlp", FirmwarePackages.firmware("07800000", "5700"));
		// nvsram builds its header version from characters 6–8 of the name: "0" + "850" + "0000"
		// gives 08500000, for board 5700.
		upload("/v2/firmware/upload", "rw", "firmwareFile", "N5700-850834-001.dlp", FirmwarePackages.nvsram("N5700-850834-001"));

		// An unknown id in storageDeviceIds is answered 404. The empty body then starts a check
		// whose results must include array 10.
		assertEquals(404, call("POST", "/v2/firmware/compatibility-check", "rw", "{\"storageDeviceIds\":[\"no-such-id\"]}")
				.statusCode());
		HttpResponse<String> r = call("POST", "/v2/firmware/compatibility-check", "rw", "{}");
		assertEquals(r.body(), 200, r.statusCode());
		long requestId = json(r).get("requestId").asLong();
		JsonNode result = null;
		// Polls every 100 ms for up to 30 seconds. If the deadline passes, result keeps the last
		// answer and the assertFalse below reports it.
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			result = json(call("GET", "/v2/firmware/compatibility-check?requestId=" + requestId, "ro", null));
			if (!result.get("checkRunning").asBoolean()) {
				break;
			}
		}
		assertFalse(result.toString(), result.get("checkRunning").asBoolean());
		JsonNode mine = null;
		// The loop doesn't stop at a match, so the last result set for array 10 is the one kept.
		for (JsonNode set : result.get("results")) {
			if (id.equals(set.get("storageDeviceId").getTextValue())) {
				mine = set;
			}
		}
		assertNotNull(result.toString(), mine);
		List<String> cfw = names(mine.get("cfwFiles"));
		assertTrue(cfw.toString(), cfw.contains("RT_08500000.dlp"));
		assertFalse(cfw.toString(), cfw.contains("RT_08500000_2800.dlp")); // another board
		assertFalse(cfw.toString(), cfw.contains("RT_07800000.dlp"));      // a downgrade
		assertTrue(names(mine.get("nvsramFiles")).contains("N5700-850834-001.dlp"));

		// DELETE clears the check. A requestId 100 past this one was never issued and gives 404.
		assertEquals(204, call("DELETE", "/v2/firmware/compatibility-check", "rw", null).statusCode());
		assertEquals(404, call("GET", "/v2/firmware/compatibility-check?requestId=" + (requestId + 100), "ro", null)
				.statusCode());
	}
}
