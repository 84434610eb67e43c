/*
 * Changes array 3 through the shared WebService, using "ro" on reads and "rw" on changes. The
 * password test sets the admin and read-only passwords and checks both the array and the stored
 * password. The rename test reads the new label back through three endpoints. The ethernet test
 * changes one controller port's settings, then its address, and waits until the array is optimal
 * again. Each restore runs in finally, so a failed assertion still leaves array 3 in its starting
 * state for tests that run later against the same service.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.arrays;
import static com.ni.eseries.aa.restapi.WebService.awaitSystem;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An array's identity, passwords and management network, on stand-in array 3; each test puts back what it
 * changed.
 */
public class ArrayIdentityTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	private static String system() throws Exception {
		return "/v2/storage-systems/" + WebService.array(3);
	}

	/**
	 * The body is built by string concatenation with no escaping, so the values passed here
	 * contain no quotes or backslashes.
	 */
	private static String password(String current, boolean admin, String password) {
		return "{\"currentAdminPassword\":\"" + current + "\",\"adminPassword\":" + admin + ",\"newPassword\":\""
				+ password + "\"}";
	}

	@Test
	public void passwordsChangeOnTheArrayWhichRefusesAWrongCurrentOne() throws Exception {
		String s = system();
		JsonNode status = json(call("GET", s + "/passwords", "ro", null));
		// Precondition: array 3 starts with an admin password and no read-only password; the
		// restore in finally returns it to this state, and the last two assertions check it.
		assertTrue(status.toString(), status.get("adminPasswordSet").getBooleanValue());
		assertFalse(status.toString(), status.get("readOnlyPasswordSet").getBooleanValue());
		// The refused change comes before the try, because a 422 changes nothing and needs no
		// undoing.
		HttpResponse<String> r = call("POST", s + "/passwords", "rw", password("wrong", true, "secret"));
		assertEquals(r.body(), 422, r.statusCode());
		try {
			r = call("POST", s + "/passwords", "rw", password("admin", true, "secret"));
			assertEquals(r.body(), 204, r.statusCode());
			// A body-less validatePassword succeeds only when the password the service holds
			// matches the array's.
			assertEquals(204, call("POST", s + "/validatePassword", "rw", null).statusCode()); // stored too
			// The current password is now "secret"; adminPassword false makes this set the
			// read-only password to "look".
			assertEquals(204, call("POST", s + "/passwords", "rw", password("secret", false, "look")).statusCode());
			assertTrue(json(call("GET", s + "/passwords", "ro", null)).get("readOnlyPasswordSet").getBooleanValue());
			// the array no longer takes the old password
			call("POST", s, "rw", "{\"storedPassword\":\"admin\"}");
			assertEquals(422, call("POST", s + "/validatePassword", "rw", null).statusCode());
		} finally {
			// the read-only password is set through the stored password, which this stores again
			call("POST", s + "/passwords", "rw", password("secret", true, "admin"));
			// The empty newPassword clears the read-only password, using the admin password just
			// restored.
			call("POST", s + "/passwords", "rw", password("admin", false, ""));
		}
		// These run only when the try block passed, and they confirm that the restore took effect.
		assertEquals(204, call("POST", s + "/validatePassword", "rw", null).statusCode());
		assertFalse(json(call("GET", s + "/passwords", "ro", null)).get("readOnlyPasswordSet").getBooleanValue());
	}

	@Test
	public void renameChangesTheArraysLabelAndAnEmptyNameIsRefused() throws Exception {
		String s = system();
		try {
			HttpResponse<String> r = call("POST", s + "/configuration", "rw", "{\"name\":\"Lab-Array-3\"}");
			assertEquals(r.body(), 200, r.statusCode());
			assertEquals("Lab-Array-3", json(r).get("name").getTextValue());
			assertEquals("Lab-Array-3", json(call("GET", s, "ro", null)).get("name").getTextValue());
			// The new name must also show in the graph, as storageArrayLabel under sa.saData.
			assertEquals("Lab-Array-3", json(call("GET", s + "/graph", "ro", null)).get("sa").get("saData")
					.get("storageArrayLabel").getTextValue());
			// The empty name is tried inside the try, so the finally still restores the name even
			// if this check fails.
			assertEquals(422, call("POST", s + "/configuration", "rw", "{\"name\":\"\"}").statusCode());
		} finally {
			call("POST", s + "/configuration", "rw", "{\"name\":\"StandIn-3\"}");
		}
	}

	@Test
	public void ethernetPortSettingsAreKeptByTheArrayWhichStaysReachable() throws Exception {
		String s = system();
		String b = arrays().getControllerAddresses().get(5);
		String controllerRef = null;
		String interfaceRef = null;
		// Picks the controller whose first net interface has address b and keeps its controllerRef
		// and that interface's interfaceRef; if nothing matches, both stay null.
		for (JsonNode c : json(call("GET", s + "/controllers", "ro", null))) {
			JsonNode eth = c.get("netInterfaces").get(0).get("ethernet");
			if (b.equals(eth.get("ipv4Address").getTextValue())) {
				controllerRef = c.get("controllerRef").getTextValue();
				interfaceRef = eth.get("interfaceRef").getTextValue();
			}
		}
		// This shared prefix of every request body ends with a comma, so each call appends its own
		// fields and the closing brace.
		String port = "{\"controllerRef\":\"" + controllerRef + "\",\"interfaceRef\":\"" + interfaceRef + "\",";
		HttpResponse<String> r = call("POST", s + "/configuration/ethernet-interfaces", "rw", port
				+ "\"interfaceName\":\"lab-b\",\"ipv4SubnetMask\":\"255.255.255.0\",\"ipv4GatewayAddress\":\"127.0.0.1\","
				+ "\"enableRemoteAccess\":true,\"speedSetting\":\"speed100MbitFullDuplex\"}");
		assertEquals(r.body(), 200, r.statusCode());
		JsonNode set = null;
		for (JsonNode eth : json(call("GET", s + "/configuration/ethernet-interfaces", "ro", null))) {
			if (interfaceRef.equals(eth.get("interfaceRef").getTextValue())) {
				set = eth;
			}
		}
		assertEquals("lab-b", set.get("interfaceName").getTextValue());
		assertEquals("255.255.255.0", set.get("ipv4SubnetMask").getTextValue());
		assertEquals("127.0.0.1", set.get("ipv4GatewayAddress").getTextValue());
		assertTrue(set.get("remoteAccessEnabled").getBooleanValue());
		assertEquals("speed100MbitFullDuplex", set.get("configuredSpeedSetting").getTextValue());
		// The address was not part of the request, so it must still be b.
		assertEquals(b, set.get("ipv4Address").getTextValue());

		r = call("POST", s + "/configuration/ethernet-interfaces", "rw", port + "\"ipv4SubnetMask\":\"255.0.255.0\"}");
		assertEquals(r.body(), 422, r.statusCode());

		// a new address: the device is restarted on it and reaches the array through the other controller
		try {
			r = call("POST", s + "/configuration/ethernet-interfaces", "rw", port + "\"ipv4Address\":\"127.0.0.39\"}");
			assertEquals(r.body(), 200, r.statusCode());
			assertEquals("127.0.0.39", json(r).get("ipv4Address").getTextValue());
		} finally {
			// r is reassigned here, so the check after the block reads the restore's answer, not
			// the change's.
			r = call("POST", s + "/configuration/ethernet-interfaces", "rw", port + "\"ipv4Address\":\"" + b + "\"}");
		}
		assertEquals(r.body(), b, json(r).get("ipv4Address").getTextValue());
		// Waits until array 3 reports optimal again before another test uses it.
		awaitSystem(WebService.array(3), "status", "optimal");
	}
}
