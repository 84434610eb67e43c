/*
 * Tests the bulk CSV configuration endpoints against array 12 after it has been taken out of
 * management and had its password changed. The class setup records the array's WWN and the serial
 * number a discovery scan reports, and both tests use these static values to key CSV rows. Each
 * test uploads a CSV file to the scratch area and starts a run with POST /v2/configuration, which
 * the service carries out in the background. The main test validates its file first and then polls
 * GET /v2/configuration until operationDone before checking per-row results and the array's final
 * state. The cancel test instead ends its run at once with DELETE and checks how many rows ran.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.arrays;
import static com.ni.eseries.aa.restapi.WebService.awaitSystem;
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
 * Bulk configuration from a CSV file (/v2/configuration) of stand-in array 12 as it comes: discovered, without a
 * password and not yet managed.
 */
public class ConfigurationCsvTest {

	/**
	 * Maps CSV columns 0 to 7, in order, to configuration item types, so every data row of the
	 * main test has eight cells and validation yields eight items per row.
	 */
	private static final String COLUMNS = "[{\"column\":0,\"type\":\"systemKey\"},{\"column\":1,\"type\":\"systemLabel\"},"
			+ "{\"column\":2,\"type\":\"saPassword\"},{\"column\":3,\"type\":\"controllerAPort1IP4\"},"
			+ "{\"column\":4,\"type\":\"controllerAPort1Netmask4\"},{\"column\":5,\"type\":\"controllerAIPv4GW\"},"
			+ "{\"column\":6,\"type\":\"controllerBPort1IP6\"},{\"column\":7,\"type\":\"controllerBPort1Netmask6\"}]";
	/**
	 * Written fully expanded so that removing the colons gives the 32 hex digits the
	 * ethernet-interfaces answer reports for the address.
	 */
	private static final String B_IPV6 = "fd00:0000:0000:0000:0000:0000:0000:0122";

	/**
	 * Set once by start and used to key rows by WWN; the discovery lookup in start also uses it.
	 */
	private static String wwn;
	/**
	 * The serial number discovery reports for the array, which lets a row name the array without
	 * its WWN.
	 */
	private static String serial;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		// array 12 as it comes: the harness adds it with the password "admin", which is taken off, and removes it
		String id = WebService.array(12);
		// The path uses the managed id, so this password call has to come before the DELETE that
		// removes that id.
		assertEquals(204, call("POST", "/v2/storage-systems/" + id + "/passwords", "rw",
				"{\"currentAdminPassword\":\"admin\",\"adminPassword\":true,\"newPassword\":\"\"}").statusCode());
		assertEquals(204, call("DELETE", "/v2/storage-systems/" + id, "rw", null).statusCode());
		// The WWN list is zero-based, so index 11 belongs to array 12.
		wwn = arrays().getWwns().get(11);
		JsonNode found = DiscoveryTest.found(DiscoveryTest.scan("127.0.0.120", "127.0.0.123")).get(wwn);
		serial = found.get("serialNumber").getTextValue();
	}

	/**
	 * skipHeader true makes the service leave out the first line of the file, the column names, so
	 * only data rows become items.
	 */
	private static String request(String file) {
		return "{\"fileName\":\"" + file + "\",\"skipHeader\":true,\"configItems\":" + COLUMNS + "}";
	}

	/**
	 * Polls every 200 ms for up to 60 s and returns the first answer that reports operationDone.
	 * The sleep sits in the loop's update clause, so it only runs after a poll that was not done.
	 * On timeout the error carries the last body polled.
	 */
	private static JsonNode awaitDone() throws Exception {
		JsonNode result = null;
		for (long until = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < until; Thread.sleep(200)) {
			result = json(call("GET", "/v2/configuration", "ro", null));
			if (result.get("operationDone").getBooleanValue()) {
				return result;
			}
		}
		throw new AssertionError("the configuration never ended: " + result);
	}

	@Test
	public void eachRowsArrayIsAddedRenamedGivenItsPasswordAndPorts() throws Exception {
		String csv = "key,label,password,A port 1,A mask,A gateway,B port 1,B prefix\n"
				+ serial + ",Csv-12,pw12,127.0.0.121,255.255.255.0,127.0.0.1," + B_IPV6 + ",64\n"
				+ "SN-NOT-DISCOVERED,Nobody,pw,127.0.0.9,255.0.0.0,127.0.0.1," + B_IPV6 + ",64\n"
				+ wwn + ",Csv-12-by-wwn,pw12,127.0.0.121,255.255.255.0,127.0.0.1," + B_IPV6 + ",64\n";
		assertEquals(200, ScratchFileTest.upload("csv-config-12.csv", csv).statusCode());

		// The GET form lists the supported item types, and this confirms the IPv6 type used in
		// column 6 is among them.
		HttpResponse<String> r = call("GET", "/v2/configuration/validate", "ro", null);
		assertTrue(r.body(), r.body().contains("\"controllerBPort1IP6\""));
		JsonNode check = json(call("POST", "/v2/configuration/validate", "rw", request("csv-config-12.csv")));
		assertTrue(check.get("fileFound").getBooleanValue());
		// Three data rows times eight columns gives 24 items; the skipped header contributes none.
		assertEquals(3 * 8, check.get("items").size());
		for (JsonNode item : check.get("items")) {
			// Item rows count the file's lines from 1 with the header included, so row 4 is the
			// WWN row.
			if (item.get("row").getIntValue() == 4 && "systemKey".equals(item.get("type").getTextValue())) {
				assertEquals(wwn, item.get("value").getTextValue());
			}
		}
		// A missing file is not an error for validation, which reports fileFound false, but
		// starting a run with it is refused with 422 further down.
		assertFalse(json(call("POST", "/v2/configuration/validate", "rw", request("csv-none.csv"))).get("fileFound")
				.getBooleanValue());
		// A file name that leads out of the upload folder is refused outright, even for
		// validation.
		assertEquals(422, call("POST", "/v2/configuration/validate", "rw", request("../devlib.properties")).statusCode());
		assertEquals(422, call("POST", "/v2/configuration", "rw", request("csv-none.csv")).statusCode());

		// 201 only means the run was accepted; the rows are worked through afterwards, hence
		// awaitDone.
		r = call("POST", "/v2/configuration", "rw", request("csv-config-12.csv"));
		assertEquals(r.body(), 201, r.statusCode());
		JsonNode result = awaitDone();
		// totalSystems and numberDone count every row, including the ones that fail.
		assertEquals(3, result.get("totalSystems").getIntValue());
		assertEquals(3, result.get("numberDone").getIntValue());
		JsonNode rows = result.get("currentResults");
		// currentResults follow the file's row order, so index 0 is the serial-keyed row.
		assertEquals(serial, rows.get(0).get("systemKey").getTextValue());
		assertTrue(result.toString(), rows.get(0).get("success").getBooleanValue());
		assertFalse(rows.get(1).get("success").getBooleanValue());
		// The unknown key fails before any change, with a retcode naming the missing discovery
		// result.
		assertEquals("deviceNotInDiscoveryResults", rows.get(1).get("response").get("retcode").getTextValue());
		// row 1 gave the array pw12, so row 3's password step (from no password) is refused and fails the row
		assertFalse(result.toString(), rows.get(2).get("success").getBooleanValue());
		assertEquals("2", rows.get(2).get("response").get("retcode").getTextValue());

		// The label row 3 set remains even though row 3 failed, so its rename took effect before
		// its password step was refused.
		JsonNode system = awaitSystem(wwn, "name", "Csv-12-by-wwn");
		// valid shows that the password kept for the array, pw12 from row 1, matches the array.
		assertEquals("valid", system.get("passwordStatus").getTextValue());
		String id = system.get("id").getTextValue();
		// the array has an admin password now, the one the program keeps for it
		assertTrue(json(call("GET", "/v2/storage-systems/" + id + "/passwords", "ro", null)).get("adminPasswordSet")
				.getBooleanValue());
		JsonNode ports = json(call("GET", "/v2/storage-systems/" + id + "/configuration/ethernet-interfaces", "ro", null));
		for (JsonNode port : ports) {
			boolean b = "127.0.0.122".equals(port.get("ipv4Address").getTextValue());
			assertEquals(port.toString(), b, port.get("ipv6Enabled").getBooleanValue());
			if (b) {
				// The service reports IPv6 addresses as bare hex, so the constant is compared
				// without colons for both the local and the static routable address.
				assertEquals(B_IPV6.replace(":", ""), port.get("ipv6LocalAddress").get("address").getTextValue());
				assertEquals(B_IPV6.replace(":", ""), port.get("ipv6PortStaticRoutableAddress").get("address").getTextValue());
			}
		}
	}

	@Test
	public void cancelStopsTheRunBeforeItsNextRow() throws Exception {
		// Twenty rows all key the same array by WWN and differ only in label, with just two
		// columns and no password or port steps.
		StringBuilder csv = new StringBuilder("key,label\n");
		for (int i = 0; i < 20; i++) {
			csv.append(wwn).append(",Csv-12-").append(i).append('\n');
		}
		assertEquals(200, ScratchFileTest.upload("csv-cancel-12.csv", csv.toString()).statusCode());
		HttpResponse<String> r = call("POST", "/v2/configuration", "rw", "{\"fileName\":\"csv-cancel-12.csv\","
				+ "\"skipHeader\":true,\"configItems\":[{\"column\":0,\"type\":\"systemKey\"},{\"column\":1,\"type\":\"systemLabel\"}]}");
		assertEquals(r.body(), 201, r.statusCode());
		// The DELETE follows the accepted start at once, so the run is cancelled while rows are
		// still pending.
		assertEquals(200, call("DELETE", "/v2/configuration", "rw", null).statusCode());
		JsonNode result = json(call("GET", "/v2/configuration", "ro", null));
		// The run reports itself done with an end date as soon as the cancel is answered, even
		// before the row under way finishes.
		assertTrue(result.get("operationDone").getBooleanValue());
		assertNotNull(result.get("endDate").getTextValue());
		// the row under way when it was cancelled ends, no other starts (each row takes a few hundredths of a second)
		Thread.sleep(2000);
		result = json(call("GET", "/v2/configuration", "ro", null));
		// totalSystems still counts all 20 rows; only numberDone shows that the rest never ran.
		assertEquals(20, result.get("totalSystems").getIntValue());
		assertTrue(result.toString(), result.get("numberDone").getIntValue() < 20);
	}
}
