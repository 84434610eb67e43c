/*
 * Tests the volume-mapping and mappable-object endpoints of one array through the shared web
 * service, using the ids of Volume_3, Host_1 and Cluster_1 that start() looks up by name. The
 * tests can run in any order because each one leaves the two starting mappings as they were. The
 * first test deletes the mapping it makes. The second makes only requests that are refused. The
 * third only reads.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Volume mappings on stand-in array 5, as it is after its start: Volume_1 mapped to Cluster_1 (Host_1, Host_2) at LUN 1,
 * Volume_2 to Host_1 at LUN 2, Volume_3 not mapped.
 */
public class VolumeMappingTest {

	/**
	 * The path prefix /v2/storage-systems/{id} that every request path is appended to; start()
	 * sets it, so nothing here works before start() runs.
	 */
	private static String s;
	private static String volume3;
	private static String host1;
	private static String cluster1;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		s = "/v2/storage-systems/" + WebService.array(5);
		// Mappable objects are matched by "name", while hosts and host groups are matched by
		// "label" in byLabel; if no object is named Volume_3, volume3 stays null.
		for (JsonNode o : get("/mappable-objects")) {
			if ("Volume_3".equals(o.get("name").getTextValue())) {
				volume3 = o.get("id").getTextValue();
			}
		}
		host1 = byLabel(get("/hosts"), "Host_1");
		cluster1 = byLabel(get("/host-groups"), "Cluster_1");
	}

	private static JsonNode get(String path) throws Exception {
		return WebService.get(s + path);
	}

	/**
	 * Returns the id of the first element whose label matches; the AssertionError shows the whole
	 * list, so a missing host fails the class setup with what was there.
	 */
	private static String byLabel(JsonNode list, String label) {
		for (JsonNode x : list) {
			if (label.equals(x.get("label").getTextValue())) {
				return x.get("id").getTextValue();
			}
		}
		throw new AssertionError("no " + label + " in " + list);
	}

	/**
	 * A null lun leaves the "lun" member out of the body, so the server picks the LUN.
	 */
	private static HttpResponse<String> map(String volume, String target, Integer lun) throws Exception {
		return call("POST", s + "/volume-mappings", "rw", "{\"mappableObjectId\":\"" + volume + "\",\"targetId\":\"" + target
				+ "\"" + (lun == null ? "" : ",\"lun\":" + lun) + "}");
	}

	@Test
	public void volumeIsMappedToAHostMovedToAHostGroupAndUnmapped() throws Exception {
		// LUN 7 is free for Host_1, which sees only LUNs 1 and 2 at the start.
		HttpResponse<String> r = map(volume3, host1, 7);
		assertEquals(r.body(), 200, r.statusCode());
		String id = json(r).get("id").getTextValue();
		assertEquals(host1, json(r).get("mapRef").getTextValue());
		assertEquals(7, get("/volume-mappings/" + id).get("lun").getIntValue());
		// Three mappings: the two starting ones plus this one.
		assertEquals(3, get("/volume-mappings").size());

		// no LUN given: the lowest above 0 that no host of the group sees (1 is the group's, 2 Host_1's)
		r = call("POST", s + "/volume-mappings/" + id + "/move", "rw", "{\"targetId\":\"" + cluster1 + "\"}");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(cluster1, json(r).get("mapRef").getTextValue());
		assertEquals(3, json(r).get("lun").getIntValue());
		assertEquals(cluster1, get("/volume-mappings/" + id).get("mapRef").getTextValue());

		// The delete answers 204, the count is back to the starting two, and a second delete of
		// the same id answers 404.
		assertEquals(204, call("DELETE", s + "/volume-mappings/" + id, "rw", null).statusCode());
		assertEquals(2, get("/volume-mappings").size());
		assertEquals(404, call("DELETE", s + "/volume-mappings/" + id, "rw", null).statusCode());
	}

	@Test
	public void aLunInUseAnUnknownVolumeAndAnUnknownTargetAreRefused() throws Exception {
		assertEquals(422, map(volume3, host1, 1).statusCode());   // Host_1 sees Cluster_1's LUN 1
		assertEquals(422, map(volume3, cluster1, 2).statusCode()); // Host_1 of the group has LUN 2
		// An unknown volume id is answered 422, while an unknown target on the next line is
		// answered 404.
		assertEquals(422, map("0123", host1, 9).statusCode());
		assertEquals(404, map(volume3, "0123", 9).statusCode());
		String mapping2 = null;
		// Finds the id of Volume_2's mapping by its LUN 2.
		for (JsonNode m : get("/volume-mappings")) {
			if (m.get("lun").getIntValue() == 2) {
				mapping2 = m.get("id").getTextValue();
			}
		}
		// Moving that mapping to Cluster_1 at LUN 1 is refused because the group already uses LUN
		// 1.
		assertEquals(422, call("POST", s + "/volume-mappings/" + mapping2 + "/move", "rw",
				"{\"targetId\":\"" + cluster1 + "\",\"lun\":1}").statusCode());
		assertEquals(404, call("POST", s + "/volume-mappings/0123/move", "rw", "{\"lun\":9}").statusCode());
		// None of the refused requests changed anything: still the two starting mappings.
		assertEquals(2, get("/volume-mappings").size());
	}

	@Test
	public void mappableObjectsListTheVolumesAndTheAccessVolume() throws Exception {
		String names = "";
		for (JsonNode o : get("/mappable-objects")) {
			names += " " + o.get("objectType").getTextValue() + ":" + o.get("name").getTextValue();
		}
		// The spaces make contains() require these four entries next to each other, in this order.
		assertTrue(names, names.contains("volume:Volume_1 volume:Volume_2 volume:Volume_3 accessVolume:Access"));
		JsonNode one = get("/mappable-objects/" + volume3);
		assertEquals("Volume_3", one.get("name").getTextValue());
		// The same object is answered by its wwn as by its id, compared as a whole JSON tree.
		assertEquals(one, get("/mappable-objects/" + one.get("wwn").getTextValue()));
		assertEquals(404, call("GET", s + "/mappable-objects/0123", "ro", null).statusCode());
	}
}
