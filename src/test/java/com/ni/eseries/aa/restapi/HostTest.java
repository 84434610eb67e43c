/*
 * Exercises the host endpoints of array 5 end to end through the web service. Each test builds
 * request paths on the storage-system prefix that start sets once, creates hosts, groups or
 * settings with POST, and checks the JSON replies and the array's object graph. Each test then
 * deletes what it made. The helpers all share that prefix, and created asserts a 201 before
 * parsing, so a failed create stops the test with the response body as its message. Tests share
 * one array, so each uses its own names, and a test that fails an assertion leaves its objects
 * behind.
 */
package com.ni.eseries.aa.restapi;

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
 * On stand-in array 5: hosts with their ports, host groups, unassociated host ports, host types and the iSCSI
 * target.
 */
public class HostTest {

	/**
	 * The clusterRef the service reports for a host in no group. A host returns to it when created
	 * without a group, moved with an empty body, or left behind when its group is deleted.
	 */
	private static final String DEFAULT_GROUP = "0000000000000000000000000000000000000000";
	/**
	 * The path prefix for array 5, set once by start. Every helper prepends it, so start must run
	 * before any test.
	 */
	private static String s;

	@BeforeClass
	public static void start() throws Exception {
		// The service must be running before WebService.array can give the id of the registered
		// array.
		WebService.start();
		s = "/v2/storage-systems/" + WebService.array(5);
	}

	/**
	 * Writes go as the rw user, while get and the explicit GET calls use ro.
	 */
	private static HttpResponse<String> post(String path, String body) throws Exception {
		return call("POST", s + path, "rw", body);
	}

	private static JsonNode get(String path) throws Exception {
		return WebService.get(s + path);
	}

	/**
	 * Fails with the response body as the message unless the status is 201, then parses that body
	 * as JSON.
	 */
	private static JsonNode created(HttpResponse<String> r) throws Exception {
		assertEquals(r.body(), 201, r.statusCode());
		return json(r);
	}

	/**
	 * Returns the address of the first unassociated port of the given type. The test fails if the
	 * array lists none, so it relies on the array offering at least one fc and one iscsi port.
	 */
	private static String unassociated(String type) throws Exception {
		for (JsonNode p : get("/unassociated-host-ports")) {
			if (type.equals(p.get("type").getTextValue())) {
				return p.get("address").getTextValue();
			}
		}
		throw new AssertionError("no unassociated " + type + " port");
	}

	/**
	 * Counts the entries of a JSON array whose field equals value. Using path instead of get
	 * yields a missing node whose text is null, so entries without the field don't count rather
	 * than throwing.
	 */
	private static int count(JsonNode list, String field, String value) {
		int n = 0;
		for (JsonNode x : list) {
			n += value.equals(x.path(field).getTextValue()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void hostTakesUnassociatedPortsAndGivesThemBackWhenDeleted() throws Exception {
		// Only the fc and iSCSI ports come from this list; the SAS address is literal, so taking
		// all three lowers the count by exactly 2.
		int before = get("/unassociated-host-ports").size();
		String fc = unassociated("fc");
		String iqn = unassociated("iscsi");
		JsonNode host = created(post("/hosts", "{\"name\":\"h9-ports\",\"hostType\":{\"index\":6},\"ports\":["
				+ "{\"type\":\"fc\",\"port\":\"" + fc + "\",\"label\":\"h9-fc\"},"
				+ "{\"type\":\"iscsi\",\"port\":\"" + iqn + "\",\"label\":\"h9-iscsi\",\"iscsiChapSecret\":\"chapsecret1234\"},"
				+ "{\"type\":\"sas\",\"port\":\"500605b0000a0b0c\",\"label\":\"h9-sas\"}]}"));
		String id = host.get("id").getTextValue();
		assertEquals(6, host.get("hostTypeIndex").getIntValue());
		assertEquals(DEFAULT_GROUP, host.get("clusterRef").getTextValue());
		assertEquals(before - 2, get("/unassociated-host-ports").size());
		JsonNode spb = get("/graph").get("storagePoolBundle");
		// The three ports show up as two hostPort entries and one initiator entry for this host.
		assertEquals(2, count(spb.get("hostPort"), "hostRef", id));
		assertEquals(1, count(spb.get("initiator"), "hostRef", id));

		// Deletion answers 204. Afterwards a read of the host is 404, and the ports it held appear
		// in the free list again.
		assertEquals(204, call("DELETE", s + "/hosts/" + id, "rw", null).statusCode());
		assertEquals(404, call("GET", s + "/hosts/" + id, "ro", null).statusCode());
		assertEquals(before, get("/unassociated-host-ports").size());
		spb = get("/graph").get("storagePoolBundle");
		assertEquals(0, count(spb.get("hostPort"), "hostRef", id) + count(spb.get("initiator"), "hostRef", id));
	}

	@Test
	public void hostIsUpdatedAndMovedIntoAndOutOfAGroup() throws Exception {
		String group = created(post("/host-groups", "{\"name\":\"g9-move\"}")).get("id").getTextValue();
		String id = created(post("/hosts", "{\"name\":\"h9-move\",\"ports\":[{\"type\":\"fc\",\"port\":\"2100000e1e0a0b0c\",\"label\":\"h9-move-fc\"}]}"))
				.get("id").getTextValue();
		// The graph is searched for the fc port's hostPortRef, because portsToRemove takes that
		// ref rather than the port address.
		String port = null;
		for (JsonNode p : get("/graph").get("storagePoolBundle").get("hostPort")) {
			if (id.equals(p.get("hostRef").getTextValue())) {
				port = p.get("hostPortRef").getTextValue();
			}
		}
		// A single update renames the host, changes its type, removes the fc port and adds an
		// iSCSI one. The graph then shows no hostPort and one initiator for it.
		HttpResponse<String> r = post("/hosts/" + id, "{\"name\":\"h9-moved\",\"hostType\":{\"index\":5},\"portsToRemove\":[\"" + port
				+ "\"],\"ports\":[{\"type\":\"iscsi\",\"port\":\"iqn.1998-01.test.h9:move\",\"label\":\"h9-move-iscsi\"}]}");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals("h9-moved", json(r).get("label").getTextValue());
		assertEquals(5, json(r).get("hostTypeIndex").getIntValue());
		JsonNode spb = get("/graph").get("storagePoolBundle");
		assertEquals(0, count(spb.get("hostPort"), "hostRef", id));
		assertEquals(1, count(spb.get("initiator"), "hostRef", id));

		r = post("/hosts/" + id + "/move", "{\"groupId\":\"" + group + "\"}");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(group, get("/hosts/" + id).get("clusterRef").getTextValue());
		// An empty body moves the host out of its group, back to the default.
		r = post("/hosts/" + id + "/move", "{}");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(DEFAULT_GROUP, get("/hosts/" + id).get("clusterRef").getTextValue());
		assertEquals(404, post("/hosts/" + id + "/move", "{\"groupId\":\"0123\"}").statusCode());

		call("DELETE", s + "/hosts/" + id, "rw", null);
		call("DELETE", s + "/host-groups/" + group, "rw", null);
	}

	@Test
	public void hostGroupIsCreatedWithMembersUpdatedAndDeleted() throws Exception {
		String a = created(post("/hosts", "{\"name\":\"h9-a\"}")).get("id").getTextValue();
		String b = created(post("/hosts", "{\"name\":\"h9-b\"}")).get("id").getTextValue();
		// Listing hosts when the group is created moves them into it at once.
		String group = created(post("/host-groups", "{\"name\":\"g9\",\"hosts\":[\"" + a + "\"]}")).get("id").getTextValue();
		assertEquals(group, get("/hosts/" + a).get("clusterRef").getTextValue());

		// The hosts list names both a and b, so b joins the group and two hosts then carry its
		// clusterRef.
		HttpResponse<String> r = post("/host-groups/" + group, "{\"name\":\"g9-renamed\",\"hosts\":[\"" + a + "\",\"" + b + "\"]}");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals("g9-renamed", get("/host-groups/" + group).get("label").getTextValue());
		assertEquals(2, count(get("/hosts"), "clusterRef", group));

		// Deleting a group keeps its hosts and returns them to the default group, as b's
		// clusterRef shows.
		assertEquals(204, call("DELETE", s + "/host-groups/" + group, "rw", null).statusCode());
		assertEquals(404, call("GET", s + "/host-groups/" + group, "ro", null).statusCode());
		assertEquals(DEFAULT_GROUP, get("/hosts/" + b).get("clusterRef").getTextValue());
		call("DELETE", s + "/hosts/" + a, "rw", null);
		call("DELETE", s + "/hosts/" + b, "rw", null);
	}

	@Test
	public void duplicateNamesAndUnknownIdsAreRefused() throws Exception {
		String id = created(post("/hosts", "{\"name\":\"h9-dup\"}")).get("id").getTextValue();
		assertEquals(422, post("/hosts", "{\"name\":\"h9-dup\"}").statusCode());
		// Cluster_1 is expected to exist on the array already, so creating it again is a duplicate
		// name.
		assertEquals(422, post("/host-groups", "{\"name\":\"Cluster_1\"}").statusCode());
		assertEquals(404, post("/hosts", "{\"name\":\"h9-nogroup\",\"groupId\":\"0123\"}").statusCode());
		assertEquals(404, post("/hosts/0123", "{\"name\":\"h9-x\"}").statusCode());
		// An unknown port ref in portsToRemove gives 404 even though the host itself exists.
		assertEquals(404, post("/hosts/" + id, "{\"portsToRemove\":[\"0123\"]}").statusCode());
		assertEquals(404, call("DELETE", s + "/hosts/0123", "rw", null).statusCode());
		// An unknown group id on delete answers 422, unlike the 404 for an unknown host.
		assertEquals(422, call("DELETE", s + "/host-groups/0123", "rw", null).statusCode());
		call("DELETE", s + "/hosts/" + id, "rw", null);
	}

	@Test
	public void hostTypesAreListedReadAndTheDefaultSetThroughEitherPath() throws Exception {
		JsonNode types = get("/host-types");
		// Both paths list the same host types.
		assertEquals(types, get("/host-port-types"));
		assertEquals("LNX", get("/host-types/6").get("code").getTextValue());
		assertEquals("Linux", get("/host-types/6").get("name").getTextValue());

		// Type 6 becomes the default, so a host created without hostType gets index 6.
		HttpResponse<String> r = post("/host-types", "{\"value\":6}");
		assertEquals(r.body(), 200, r.statusCode());
		assertTrue(json(r).get("default").getBooleanValue());
		assertEquals(6, created(post("/hosts", "{\"name\":\"h9-type\"}")).get("hostTypeIndex").getIntValue());
		// The default can also be set through /host-port-types; type 3 takes the flag and type 6
		// loses it.
		r = post("/host-port-types", "{\"value\":3}");
		assertEquals(r.body(), 200, r.statusCode());
		assertTrue(get("/host-types/3").get("default").getBooleanValue());
		assertFalse(get("/host-types/6").get("default").getBooleanValue());
		// An index equal to the list size is one past the last type: with 10 types, value 10 is
		// refused with 422.
		assertEquals(422, post("/host-types", "{\"value\":" + types.size() + "}").statusCode());

		assertEquals(types.size(), get("/host-type-values").size());
		assertEquals(6, get("/host-type-values/6").get("index").getIntValue());
		assertEquals(404, call("GET", s + "/host-type-values/" + types.size(), "ro", null).statusCode());
		// The host made here is found by its label, because its id was not kept.
		for (JsonNode h : get("/hosts")) {
			if ("h9-type".equals(h.get("label").getTextValue())) {
				call("DELETE", s + "/hosts/" + h.get("id").getTextValue(), "rw", null);
			}
		}
	}

	@Test
	public void iscsiTargetTakesAnAliasAndChapAndRefusesAShortSecret() throws Exception {
		// The settings are read first so the iqn in the update reply can be compared with the node
		// name.
		JsonNode target = get("/iscsi/target-settings");
		HttpResponse<String> r = post("/iscsi/target-settings", "{\"alias\":\"t9\",\"enableChapAuthentication\":true,\"chapSecret\":\"targetsecret99\"}");
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(target.get("nodeName").get("iscsiNodeName").getTextValue(), json(r).get("iqn").getTextValue());
		assertEquals("chap", json(r).get("authMethod").getTextValue());
		target = get("/iscsi/target-settings");
		assertEquals("t9", target.get("alias").get("iscsiAlias").getTextValue());
		assertEquals("chap", target.get("configuredAuthMethods").get("authMethodData").get(0).get("authMethod").getTextValue());

		// A five-character CHAP secret is refused with 422.
		assertEquals(422, post("/iscsi/target-settings", "{\"enableChapAuthentication\":true,\"chapSecret\":\"short\"}").statusCode());
		// Turning CHAP off keeps the alias set earlier.
		r = post("/iscsi/target-settings", "{\"enableChapAuthentication\":false}");
		assertEquals("none", json(r).get("authMethod").getTextValue());
		assertEquals("t9", json(r).get("alias").getTextValue());
	}
}
