/*
 * Reads array 3 through the shared WebService and mostly compares each endpoint's answer with the
 * matching part of the same array's graph, so the endpoints are checked against one another rather
 * than against fixed values. The fixed numbers are array 3's configuration: 24 drives, 2
 * controllers, 2 trays and the like. Only the identify test changes state; it reads the result
 * back through arrays().getLocating(3) and clears it with DELETE at the end.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.arrays;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Inspecting an array and its drives, on stand-in array 3 (and array 1, read only, for the flash
 * cache that only it has).
 */
public class ArrayInventoryTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	private static String system() throws Exception {
		return "/v2/storage-systems/" + WebService.array(3);
	}

	/**
	 * Returns a set, so comparisons ignore order and repeated values.
	 */
	private static Set<String> texts(JsonNode list, String field) {
		Set<String> ret = new HashSet<>();
		for (JsonNode n : list) {
			ret.add(n.get(field).getTextValue());
		}
		return ret;
	}

	@Test
	public void hardwareInventoryListsTheTraysComponentsAndPortsOfTheGraph() throws Exception {
		JsonNode graph = get(system() + "/graph");
		JsonNode inventory = get(system() + "/hardware-inventory");
		// The inventory must hold the same controllers as the graph, compared by controllerRef.
		assertEquals(texts(graph.get("controller"), "controllerRef"), texts(inventory.get("controllers"), "controllerRef"));
		assertEquals(24, inventory.get("drives").size());
		assertEquals(2, inventory.get("trays").size());
		assertEquals(2, inventory.get("batteries").size());
		assertEquals(4, inventory.get("powerSupplies").size());
		assertEquals(4, inventory.get("fans").size());
		assertEquals(2, inventory.get("esms").size());
		assertEquals(2, inventory.get("iscsiPorts").size());
		assertEquals(graph.get("sa").get("saData").get("nvsramVersion"), inventory.get("nvsramVersion"));
	}

	@Test
	public void connectionsCableEachEsmToAController() throws Exception {
		JsonNode connections = get(system() + "/hardware-inventory/connections");
		JsonNode sas = connections.get("sasConnections");
		assertEquals(sas.toString(), 4, sas.size()); // an in and an out port on each ESM
		Set<String> attached = new HashSet<>();
		for (JsonNode c : sas) {
			// path yields a missing node rather than null, so isObject is false for a connection
			// with no attached controller, and that connection is skipped.
			if (c.path("attachedController").isObject()) {
				attached.add(c.get("attachedController").get("controllerRef").getTextValue());
				// The ESM port's attachedPortRef must name the controller port on the other end.
				assertEquals(c.get("channelPort").get("attachedPortRef"), c.get("attachedChannelPort").get("channelPortRef"));
			}
		}
		// Every controller appears on at least one ESM connection, and no other ref does.
		assertEquals(texts(get(system() + "/controllers"), "controllerRef"), attached);
		assertEquals(0, connections.get("fibreConnections").size());
	}

	@Test
	public void capabilitiesAndTheAccessVolumeAreTheArrays() throws Exception {
		JsonNode sa = get(system() + "/graph").get("sa");
		JsonNode capabilities = get(system() + "/capabilities");
		assertEquals(sa.get("capabilities"), capabilities.get("capabilities"));
		assertEquals(sa.get("featureState"), capabilities.get("featureStates"));
		assertEquals(sa.get("featureParameters"), capabilities.get("featureParameters"));
		// The JsonNode subtrees are compared whole, so every field and nested value must match.
		assertEquals(sa.get("accessVolume").get("accessVolumeRef"), get(system() + "/access-volume").get("accessVolumeRef"));
	}

	@Test
	public void controllersAndOneControllerByRef() throws Exception {
		JsonNode controllers = get(system() + "/controllers");
		assertEquals(2, controllers.size());
		String ref = controllers.get(1).get("controllerRef").getTextValue();
		// Looking up a single controller by its ref must give the same node as its entry in the
		// list.
		assertEquals(controllers.get(1), get(system() + "/controllers/" + ref));
		assertEquals(404, call("GET", system() + "/controllers/no-such-controller", "ro", null).statusCode());
	}

	@Test
	public void onlyTheArrayWithAFlashCacheShowsIt() throws Exception {
		String one = "/v2/storage-systems/" + WebService.array(1);
		JsonNode cache = get(one + "/flash-cache");
		assertEquals(get(one + "/graph").get("flashCacheBundle").get("flashCache").get(0), cache);
		// Array 3 has no flash cache, so the answer is 404, not an empty body.
		assertEquals(404, call("GET", system() + "/flash-cache", "ro", null).statusCode());
	}

	@Test
	public void identifyStartsAndStopsTheArraysLocateIndication() throws Exception {
		JsonNode graph = get(system() + "/graph");
		String tray = graph.get("tray").get(1).get("trayRef").getTextValue();
		String drive = graph.get("drive").get(0).get("driveRef").getTextValue();
		// The unknown drive ref does not fail the request: the valid targets are still indicated.
		// The array reports channel 2 as "channel 2" and the storage system as "storageArray".
		HttpResponse<String> r = call("POST", system() + "/identify", "rw", "{\"storageSystem\":true,\"trays\":[\"" + tray
				+ "\"],\"channels\":[2],\"drives\":[\"" + drive + "\",\"no-such-drive\"]}");
		assertEquals(r.body(), 204, r.statusCode());
		List<String> locating = arrays().getLocating(3);
		assertEquals(new HashSet<>(Arrays.asList("storageArray", tray, "channel 2", drive)), new HashSet<>(locating));

		// An unknown tray refuses the whole request with 422 and leaves the list of locating
		// targets as it was.
		r = call("POST", system() + "/identify", "rw", "{\"trays\":[\"no-such-tray\"]}");
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals(locating, arrays().getLocating(3));

		assertEquals(204, call("DELETE", system() + "/identify", "rw", null).statusCode());
		// DELETE clears every indication, leaving an empty list.
		assertEquals(new ArrayList<String>(), arrays().getLocating(3));
	}

	@Test
	public void drivesAndOneDriveByRefOrWwn() throws Exception {
		JsonNode drives = get(system() + "/drives");
		assertEquals(24, drives.size());
		JsonNode drive = drives.get(11);
		// The same drive must come back whether it is looked up by driveRef or by worldWideName.
		assertEquals(drive, get(system() + "/drives/" + drive.get("driveRef").getTextValue()));
		assertEquals(drive, get(system() + "/drives/" + drive.get("worldWideName").getTextValue()));
	}

	@Test
	public void unreadableSectorsAreTheArraysLogWithTheVolumeNames() throws Exception {
		JsonNode log = get(system() + "/drives/unreadable-sectors");
		assertEquals(1000, log.get("maxLimit").getIntValue());
		JsonNode entries = log.get("database");
		assertEquals(log.toString(), 2, entries.size());
		Set<String> drives = texts(get(system() + "/drives"), "driveRef");
		JsonNode volume = get(system() + "/graph").get("volume").get(0);
		for (JsonNode e : entries) {
			assertTrue(e.toString(), drives.contains(e.get("driveRef").getTextValue()));
			// Each entry is tied to the graph's first volume, with volumeName set to that volume's
			// label.
			assertEquals(volume.get("volumeRef"), e.get("volumeRef"));
			assertEquals(volume.get("label"), e.get("volumeName"));
			// getTextValue returns null for a non-text node, so volumeLba must be a non-empty
			// string.
			assertFalse(e.get("volumeLba").getTextValue().isEmpty());
		}
	}
}
