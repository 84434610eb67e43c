/*
 * Creates folders and metadata tags through the REST API and checks which arrays a folder selects,
 * what is saved in arraydata.xml, and which global events are announced. Folders are made with
 * folder, and their members are read back with devices. Tags reach array 11 through tagArray11.
 * Event checks start from the highest event number lastEvent finds before a test changes anything,
 * and awaitEvent looks for a later event naming the object. saved reloads the registry file on
 * every call, so each check sees what had been written by then.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ni.eseries.aa.devicemgt.XmlDataHandler;

/**
 * Folders (/v2/folders) and metadata tags (/v2/tags) with stand-in array 11: the arrays a folder's ids and rules
 * select, changes kept in the registry file a restart loads (arraydata.xml) and announced as global events. Other
 * test classes' arrays may be managed at the same time, so rules that match every array are checked by inclusion.
 */
public class FolderAndTagTest {

	/**
	 * The id under which array 11 is managed, set once by start.
	 */
	private static String id;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		id = WebService.array(11);
	}

	private static JsonNode post(String path, String body) throws Exception {
		// Both 200 and 201 are accepted, because the endpoints answer creation and update with
		// either. Any other status fails with the status and body in the message.
		HttpResponse<String> r = call("POST", path, "rw", body);
		assertTrue(r.statusCode() + " " + r.body(), r.statusCode() == 200 || r.statusCode() == 201);
		return json(r);
	}

	private static String folder(String name, String parentId, String rules, String ids) throws Exception {
		// A null parent is sent as an empty parentId, and the new folder's id is taken from the
		// answer.
		return post("/v2/folders", "{\"name\":\"" + name + "\",\"parentId\":\"" + (parentId == null ? "" : parentId)
				+ "\",\"rules\":" + rules + ",\"storageSystemIds\":" + ids + "}").get("folderId").getTextValue();
	}

	/** Rules from type, key and value triples. */
	private static String rule(String... typeKeyValue) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < typeKeyValue.length; i += 3) {
			b.append(b.length() == 0 ? "[" : ",").append("{\"ruleType\":\"").append(typeKeyValue[i]).append("\",\"key\":\"")
					.append(typeKeyValue[i + 1]).append("\",\"value\":\"").append(typeKeyValue[i + 2]).append("\"}");
		}
		return b.append("]").toString();
	}

	private static Set<String> devices(String folderId) throws Exception {
		Set<String> ret = new HashSet<>();
		// The answer is an array of storage-system ids, collected as a set so order does not
		// matter.
		json(call("GET", "/v2/folders/" + folderId + "/storage-devices", "ro", null)).forEach(d -> ret.add(d.getTextValue()));
		return ret;
	}

	private static void tagArray11(String key, String value) throws Exception {
		// Sends one key and value as the array's metaTags through the storage-system update.
		post("/v2/storage-systems/" + id, "{\"metaTags\":[{\"key\":\"" + key + "\",\"value\":\"" + value + "\"}]}");
	}

	private static long lastEvent() throws Exception {
		long ret = -1;
		// lastKnown=-1 with wait=0 lists the events there are now, without waiting. The highest
		// eventNumber, or -1 when there are none, becomes the after value for awaitEvent. asText
		// reads the number whether the JSON holds it as a number or a string.
		for (JsonNode e : json(call("GET", "/v2/events?lastKnown=-1&wait=0", "ro", null))) {
			ret = Math.max(ret, Long.parseLong(e.get("eventNumber").asText()));
		}
		return ret;
	}

	/** Waits for a global event of the type after event number "after" that lists the object as added, modified or deleted. */
	private static void awaitEvent(long after, String type, String change, String objectId) throws Exception {
		// Polls for up to 10 s, each request holding up to a second for new events. Since after
		// stays fixed, each poll rereads every event since then, so one test can wait on several
		// events from the same starting point. The change names the list it reads, such as
		// addedObjects.
		for (long until = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < until;) {
			for (JsonNode e : json(call("GET", "/v2/events?lastKnown=" + after + "&wait=1", "ro", null))) {
				if (type.equals(e.get("eventType").getTextValue())) {
					for (JsonNode o : e.get(change + "Objects")) {
						if (objectId.equals(o.get("id").getTextValue())) {
							return;
						}
					}
				}
			}
		}
		throw new AssertionError("no " + type + " with " + objectId + " " + change);
	}

	/** The registry file as a restart loads it. */
	private static XmlDataHandler saved() throws Exception {
		XmlDataHandler ret = new XmlDataHandler();
		// The file lives in the service's work directory.
		ret.loadDataFromFile(new File(WebService.work().toFile(), "arraydata.xml"));
		return ret;
	}

	@Test
	public void foldersListTheArraysTheirIdsAndRulesSelect() throws Exception {
		// The tag key allows two values; array 11 gets lab, so a rule on depot must select
		// nothing.
		post("/v2/tags", "{\"key\":\"fld-site\",\"values\":[\"lab\",\"depot\"]}");
		tagArray11("fld-site", "lab");
		Set<String> array11 = Set.of(id);

		// A folder selects by an explicit id list, by an address attribute, or by a tag value, and
		// each of these must pick out array 11 alone.
		assertEquals(array11, devices(folder("fld-by-id", null, "[]", "[\"" + id + "\"]")));
		assertEquals(array11, devices(folder("fld-by-address", null, rule("attribute", "ip", "127.0.0.111"), "[]")));
		String byTag = folder("fld-by-tag", null, rule("metadata", "fld-site", "lab"), "[]");
		assertEquals(array11, devices(byTag));
		assertEquals(new HashSet<>(), devices(folder("fld-by-other-tag", null, rule("metadata", "fld-site", "depot"), "[]")));
		// Created under the tag folder; its own firmware rule still selects array 11, as the
		// contains check shows.
		String nested = folder("fld-by-firmware", byTag, rule("attribute", "firmware", "08.20.00.00"), "[]");
		assertEquals(byTag, json(call("GET", "/v2/folders/" + nested, "ro", null)).get("parentFolderId").getTextValue());
		assertTrue(devices(nested).contains(id));
		// Model and status rules may match other arrays managed at the same time, so only array
		// 11's inclusion or absence is checked.
		assertTrue(devices(folder("fld-by-model", null, rule("attribute", "model", "5700"), "[]")).contains(id));
		assertTrue(devices(folder("fld-by-status", null, rule("attribute", "status", "optimal"), "[]")).contains(id));
		assertFalse(devices(folder("fld-by-status-offline", null, rule("attribute", "status", "offline"), "[]")).contains(id));
		// the rules of a folder all apply
		assertEquals(array11, devices(folder("fld-by-model-and-address", null,
				rule("attribute", "model", "5700", "attribute", "ip", "127.0.0.111"), "[]")));

		// A second folder with a name already in use is refused as a duplicate even with no other
		// fields.
		HttpResponse<String> r = call("POST", "/v2/folders", "rw", "{\"name\":\"fld-by-id\"}");
		assertEquals(422, r.statusCode());
		assertEquals("duplicationObject", json(r).get("retcode").getTextValue());
		assertEquals(404, call("GET", "/v2/folders/no-such-folder/storage-devices", "ro", null).statusCode());
	}

	@Test
	public void foldersAreUpdatedAndDeletedKeptInTheFileAndAnnounced() throws Exception {
		// Taken before the folders exist, so the events for their creation, change and deletion
		// all come after it.
		long after = lastEvent();
		String parent = folder("fld-parent", null, "[]", "[]");
		String child = folder("fld-child", parent, "[]", "[]");
		awaitEvent(after, "folderEvent", "added", parent);

		// Renaming and adding a rule in one update; the rule then makes the parent select array
		// 11.
		post("/v2/folders/" + parent, "{\"name\":\"fld-parent-renamed\",\"rules\":" + rule("attribute", "ip", "127.0.0.111") + "}");
		assertEquals(Set.of(id), devices(parent));
		awaitEvent(after, "folderEvent", "modified", parent);
		// The file keeps the new name and the child's link to its parent.
		assertEquals("fld-parent-renamed", saved().getFolderData().get(parent).getName());
		assertEquals(parent, saved().getFolderData().get(child).getParentFolderId());

		assertEquals(200, call("DELETE", "/v2/folders/" + parent, "rw", null).statusCode());
		assertEquals(404, call("GET", "/v2/folders/" + parent, "ro", null).statusCode());
		// Deleting a parent does not delete its child: the child moves under "__root__", both in
		// the API and in the file.
		assertEquals("__root__", json(call("GET", "/v2/folders/" + child, "ro", null)).get("parentFolderId").getTextValue());
		awaitEvent(after, "folderEvent", "deleted", parent);
		assertFalse(saved().getFolderData().containsKey(parent));
		assertEquals("__root__", saved().getFolderData().get(child).getParentFolderId());

		// This id is refused as reserved, with 422 rather than 404.
		HttpResponse<String> r = call("DELETE", "/v2/folders/aaaaaaaa-bbbb-cccc-dddd-eeeeeeeebbfd", "rw", null);
		assertEquals(422, r.statusCode());
		assertEquals("reservedFolder", json(r).get("retcode").getTextValue());
		// Once deleted, the folder is gone for both deletion and update.
		assertEquals(404, call("DELETE", "/v2/folders/" + parent, "rw", null).statusCode());
		assertEquals(404, call("POST", "/v2/folders/" + parent, "rw", "{\"name\":\"fld-gone\"}").statusCode());
	}

	@Test
	public void tagsAreUpdatedDeletedKeptInTheFileAndAnnounced() throws Exception {
		long after = lastEvent();
		// The tag id comes from the answer and names the tag in its events and in the file.
		String tag = post("/v2/tags", "{\"key\":\"fld-owner\",\"values\":[\"alice\"]}").get("id").getTextValue();
		awaitEvent(after, "metadataTagEvent", "added", tag);
		// A second tag with the same key is refused, and so is an empty key.
		assertEquals(422, call("POST", "/v2/tags", "rw", "{\"key\":\"fld-owner\"}").statusCode());
		assertEquals(422, call("POST", "/v2/tags", "rw", "{\"key\":\"\"}").statusCode());
		tagArray11("fld-owner", "alice");

		// valueUpdates renames an existing value in place, and newValues appends one; the values
		// read back as the renamed value first, then the new one.
		JsonNode updated = post("/v2/tags/" + tag,
				"{\"valueUpdates\":[{\"oldValue\":\"alice\",\"newValue\":\"carol\"}],\"newValues\":[\"bob\"]}");
		assertEquals("[\"carol\",\"bob\"]", updated.get("values").toString());
		awaitEvent(after, "metadataTagEvent", "modified", tag);
		JsonNode arrayTags = json(call("GET", "/v2/storage-systems/" + id, "ro", null)).get("metaTags");
		assertEquals("fld-owner", arrayTags.get(0).get("key").getTextValue());
		// The array carrying the old value now carries the renamed one, and the appended value
		// does not reach the array.
		assertEquals("[\"carol\"]", arrayTags.get(0).get("valueList").toString());
		assertEquals(Arrays.asList("carol", "bob"), saved().getTagData().get(tag).getValues());
		assertEquals(404, call("POST", "/v2/tags/no-such-tag", "rw", "{\"newValues\":[\"x\"]}").statusCode());
		// a new key reaches only the arrays that carry the tag
		String spare = post("/v2/tags", "{\"key\":\"fld-spare\",\"values\":[\"x\"]}").get("id").getTextValue();
		post("/v2/tags/" + spare, "{\"newKey\":\"fld-spare-2\"}");
		// Renaming a key changes only the arrays that carry the tag, and array 11 never carried
		// this one.
		assertFalse(saved().getArrayData().get(id).getMetaTags().containsKey("fld-spare-2"));
		assertEquals(204, call("DELETE", "/v2/tags/" + spare, "rw", null).statusCode());

		// Deleting the tag also removes it from array 11, in the API and in the saved array data,
		// and a second delete answers 404.
		assertEquals(204, call("DELETE", "/v2/tags/" + tag, "rw", null).statusCode());
		assertEquals(404, call("GET", "/v2/tags/" + tag, "ro", null).statusCode());
		assertEquals(0, json(call("GET", "/v2/storage-systems/" + id, "ro", null)).get("metaTags").size());
		awaitEvent(after, "metadataTagEvent", "deleted", tag);
		assertFalse(saved().getTagData().containsKey(tag));
		assertFalse(saved().getArrayData().get(id).getMetaTags().containsKey("fld-owner"));
		assertEquals(404, call("DELETE", "/v2/tags/" + tag, "rw", null).statusCode());
	}
}
