/*
 * Drives snapshot groups, images, schedules and snapshot volumes of array 6 through the REST API
 * as user rw. Small helpers build the path (s), make a call and check its status (rw), find a
 * volume's ref by label (volume) and pull the retcode of a refused request (error). The first test
 * builds two groups, one of them with a weekly schedule, takes images, makes read-only and
 * read-write snapshot volumes, maps one, and then tears everything down, checking what each delete
 * takes with it. The second test checks that refused requests leave no group or repository behind.
 * The third checks that autoDeleteLimit drops the oldest image. All three share array 6, and each
 * ends with none of its groups left.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.StoragePoolTest.number;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Snapshot groups, their images and schedules, and snapshot volumes of stand-in array 6 through the web service, on
 * the array's volumes Volume_1 (1 TiB), Volume_2 (2 TiB) and Volume_3 (500 GiB) in its RAID 6 group Pool_1. Each test
 * deletes what it made, so the snapshot tests of array 6 (LegacySnapshotTest, ConsistencyGroupTest) find it as built.
 */
public class SnapshotGroupTest {

	/**
	 * One GiB in bytes (2^30). Repository capacities are compared as multiples of it.
	 */
	static final long GIB = 1L << 30;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	/** The path of a resource of array 6. */
	static String s(String path) throws Exception {
		// Every helper of this class addresses the array whose id WebService.array gives for 6.
		return "/v2/storage-systems/" + WebService.array(6) + "/" + path;
	}

	static JsonNode rw(int status, String method, String path, String body) throws Exception {
		// Asserts the status through expect and returns the parsed body. The request always goes
		// as user rw.
		return expect(status, call(method, s(path), "rw", body));
	}

	/** The ref of the volume with that label. */
	static String volume(String label) throws Exception {
		// Searches the volume list by label and takes the first match. No match fails the test
		// with AssertionError rather than returning null.
		for (JsonNode v : rw(200, "GET", "volumes", null)) {
			if (v.get("label").getTextValue().equals(label)) {
				return v.get("volumeRef").getTextValue();
			}
		}
		throw new AssertionError("no volume " + label);
	}

	/** The error code of a refused request with that status. */
	static String error(int status, String method, String path, String body) throws Exception {
		// The expected codes here are both names and numbers in string form, so retcode is read as
		// text.
		return rw(status, method, path, body).get("retcode").getTextValue();
	}

	static String text(JsonNode n, String field) {
		// Jackson's getTextValue gives null when the field is not a JSON string. A missing field
		// makes n.get return null and this line throw NullPointerException.
		return n.get(field).getTextValue();
	}

	@Test
	public void snapshotGroupsImagesAndSnapshotVolumesAreMadeReadChangedAndDeleted() throws Exception {
		String base = volume("Volume_3");
		// With no repositoryPercentage the group gets the defaults checked below: a warn threshold
		// of 80 and a repository of 20 % of the base.
		JsonNode plain = rw(200, "POST", "snapshot-groups", "{\"baseMappableObjectId\":\"" + base + "\",\"name\":\"SG_A\"}");
		String group = text(plain, "pitGroupRef");
		assertEquals(80, plain.get("fullWarnThreshold").getIntValue());
		JsonNode repository = rw(200, "GET", "repositories/concat/" + text(plain, "repositoryVolume"), null);
		assertEquals(100 * GIB, number(repository, "aggregateCapacity")); // 20 % of 500 GiB
		// SG_B sits on the 1 TiB Volume_1 with a 10 % repository and a weekly schedule whose days
		// are sent as friday, monday.
		JsonNode scheduled = rw(200, "POST", "snapshot-groups", "{\"baseMappableObjectId\":\"" + volume("Volume_1")
				+ "\",\"name\":\"SG_B\",\"repositoryPercentage\":10,\"autoDeleteLimit\":8,\"schedule\":{\"action\":\"createPit\","
				+ "\"scheduleMethod\":\"weekly\",\"daysOfWeek\":[\"friday\",\"monday\"],\"dailySchedule\":{\"dailyStartTime\":90,"
				+ "\"timesPerDay\":2},\"timezone\":{\"timeZoneName\":\"UTC\"}}}");
		JsonNode schedules = rw(200, "GET", "snapshot-schedules", null);
		assertEquals(1, schedules.size());
		assertEquals(text(scheduled, "pitGroupRef"), text(schedules.get(0), "targetObject"));
		JsonNode schedule = rw(200, "GET", "snapshot-schedules/" + text(schedules.get(0), "schedRef"), null);
		// The days come back in week order, monday before friday, not in the order they were sent.
		assertEquals("[\"monday\",\"friday\"]", schedule.get("schedule").get("calendar").get("weekly").get("daysOfWeek").toString());
		assertEquals(2, rw(200, "GET", "snapshot-groups", null).size());

		// A group is updated by POST to its own path. The name comes back as label and
		// warningThreshold as fullWarnThreshold.
		JsonNode updated = rw(200, "POST", "snapshot-groups/" + group, "{\"name\":\"SG_A2\",\"warningThreshold\":60}");
		assertEquals("SG_A2", text(updated, "label"));
		assertEquals(60, rw(200, "GET", "snapshot-groups/" + group, null).get("fullWarnThreshold").getIntValue());

		JsonNode first = rw(200, "POST", "snapshot-images", "{\"groupId\":\"" + group + "\"}");
		JsonNode second = rw(200, "POST", "snapshot-images", "{\"groupId\":\"" + group + "\"}");
		// Each new image in a group gets a larger sequence number than the one before it.
		assertTrue(number(second, "pitSequenceNumber") > number(first, "pitSequenceNumber"));
		assertTrue(number(first, "pitTimestamp") > 0);
		assertEquals(base, text(rw(200, "GET", "snapshot-images/" + text(first, "pitRef"), null), "baseVol"));
		assertEquals(2, rw(200, "GET", "snapshot-images", null).size());
		JsonNode used = rw(200, "GET", "snapshot-groups/" + group + "/repository-utilization", null);
		// Used plus available bytes add up to SG_A's 100 GiB repository.
		assertEquals(100 * GIB, number(used, "pitGroupBytesUsed") + number(used, "pitGroupBytesAvailable"));
		// There is one utilization entry per group, SG_A2 and SG_B.
		assertEquals(2, rw(200, "GET", "snapshot-groups/repository-utilization", null).size());

		// Without viewMode the snapshot volume is made read-only.
		JsonNode readOnly = rw(200, "POST", "snapshot-volumes", "{\"snapshotImageId\":\"" + text(first, "pitRef")
				+ "\",\"name\":\"SV_A\"}");
		String view = text(readOnly, "viewRef");
		assertEquals("readOnly", text(readOnly, "accessMode"));
		JsonNode readWrite = rw(200, "POST", "snapshot-volumes", "{\"snapshotImageId\":\"" + text(second, "pitRef")
				+ "\",\"name\":\"SV_B\",\"viewMode\":\"readWrite\",\"repositoryPercentage\":4}");
		// 4 % of the 500 GiB base gives a repository of 20 GiB.
		assertEquals(20 * GIB, number(rw(200, "GET", "repositories/concat/" + text(readWrite, "repositoryVolume"), null),
				"aggregateCapacity"));
		assertEquals("SV_A2", text(rw(200, "POST", "snapshot-volumes/" + view, "{\"name\":\"SV_A2\",\"fullThreshold\":65}"), "label"));
		// Converting to read-write takes its own repositoryPercentage: 8 % of 500 GiB is 40 GiB,
		// and the whole 40 GiB must show as available.
		JsonNode converted = rw(200, "POST", "snapshot-volumes/" + view + "/convertReadOnly", "{\"repositoryPercentage\":8}");
		assertEquals("readWrite", text(converted, "accessMode"));
		assertEquals(40 * GIB, number(rw(200, "GET", "snapshot-volumes/" + view + "/repository-utilization", null),
				"viewBytesAvailable"));
		assertEquals(2, rw(200, "GET", "snapshot-volumes/repository-utilization", null).size());

		// a snapshot volume is mappable
		assertEquals("pitView", text(rw(200, "GET", "mappable-objects/" + view, null), "objectType"));
		// Maps the view to the first listed host at LUN 9. The mapping's volumeRef is the view's
		// ref, not a volume's.
		String host = text(rw(200, "GET", "hosts", null).get(0), "hostRef");
		JsonNode mapping = rw(200, "POST", "volume-mappings", "{\"mappableObjectId\":\"" + view + "\",\"targetId\":\"" + host
				+ "\",\"lun\":9}");
		assertEquals(view, text(mapping, "volumeRef"));

		assertEquals("9", error(422, "DELETE", "snapshot-images/" + text(first, "pitRef"), null)); // SV_A2 shows it
		// Deleting the snapshot volume also removes its LUN mapping, which is checked by the
		// mapping ref vanishing from the list.
		rw(204, "DELETE", "snapshot-volumes/" + view, null);
		assertFalse(rw(200, "GET", "volume-mappings", null).toString().contains(text(mapping, "lunMappingRef")));
		// With SV_A2 gone, the same image delete that was refused now succeeds, and the image then
		// reads as 404.
		rw(204, "DELETE", "snapshot-images/" + text(first, "pitRef"), null);
		rw(404, "GET", "snapshot-images/" + text(first, "pitRef"), null);
		// Only SV_B, on the second image, remains.
		assertEquals(1, rw(200, "GET", "snapshot-volumes", null).size());

		rw(204, "DELETE", "snapshot-groups/" + group, null); // with its image and the snapshot volume SV_B
		// Deleting SG_B also removes its schedule, which is why the schedule list is empty below.
		rw(204, "DELETE", "snapshot-groups/" + text(scheduled, "pitGroupRef"), null);
		rw(404, "GET", "snapshot-groups/" + group, null);
		assertEquals(0, rw(200, "GET", "snapshot-volumes", null).size());
		assertEquals(0, rw(200, "GET", "snapshot-schedules", null).size());
		// The repository of a deleted group is gone as well.
		rw(404, "GET", "repositories/concat/" + text(plain, "repositoryVolume"), null);
	}

	@Test
	public void snapshotsTheArrayCannotMakeAreRefused() throws Exception {
		// A 40-character ref that names no volume is refused with 404 invalidReference.
		assertEquals("invalidReference", error(404, "POST", "snapshot-groups",
				"{\"baseMappableObjectId\":\"0123456789012345678901234567890123456789\",\"name\":\"SG_Lost\"}"));
		String base = volume("Volume_2");
		// 1000 % of 2 TiB is more than the pool has free
		assertEquals("noVolumeCandidatesFound", error(422, "POST", "snapshot-groups", "{\"baseMappableObjectId\":\"" + base
				+ "\",\"name\":\"SG_Big\",\"repositoryPercentage\":1000}"));
		// Asks for a single repository candidate at 1 % without reusing free repository volumes.
		// Its memberCapacity is then raised to 1000 TiB (1000 << 40) before the candidate is
		// passed back as repositoryCandidate, and the array refuses it with "31".
		JsonNode candidate = rw(200, "POST", "repositories/concat/single", "{\"candidateRequest\":{\"baseVolumeRef\":\"" + base
				+ "\",\"percentCapacity\":1},\"useFreeRepositoryVolumes\":false}").get(0).get("candidate");
		((ObjectNode) candidate.get("newVolCandidate")).put("memberCapacity", 1000L << 40);
		assertEquals("31", error(422, "POST", "snapshot-groups", "{\"baseMappableObjectId\":\"" + base
				+ "\",\"name\":\"SG_Big\",\"repositoryCandidate\":" + candidate + "}"));
		// A groupId that names no group gives 422 with retcode "5", not 404.
		assertEquals("5", error(422, "POST", "snapshot-images", "{\"groupId\":\"0123\"}"));
		// None of the refused requests left a group or a concat repository behind.
		assertEquals(0, rw(200, "GET", "snapshot-groups", null).size());
		assertEquals("[]", rw(200, "GET", "repositories/concat", null).toString());
	}

	@Test
	public void aGroupKeepsItsNewestImagesUpToItsLimitAndItsBaseStays() throws Exception {
		String base = volume("Volume_1");
		// The group keeps at most 2 images, and its daily schedule starts at 120.
		String group = text(rw(200, "POST", "snapshot-groups", "{\"baseMappableObjectId\":\"" + base
				+ "\",\"name\":\"SG_Limit\",\"autoDeleteLimit\":2,\"schedule\":{\"action\":\"createPit\",\"scheduleMethod\":\"daily\","
				+ "\"dailySchedule\":{\"dailyStartTime\":120,\"timesPerDay\":1},\"timezone\":{\"timeZoneName\":\"UTC\"}}}"), "pitGroupRef");
		// the daily schedule keeps its time of day
		JsonNode calendar = rw(200, "GET", "snapshot-schedules", null).get(0).get("schedule").get("calendar");
		assertEquals(120, calendar.get("daily").get("dailySchedule").get("dailyStartTime").getIntValue());
		// Only the first image's ref is kept, so the test can later check that it was dropped.
		String oldest = text(rw(200, "POST", "snapshot-images", "{\"groupId\":\"" + group + "\"}"), "pitRef");
		rw(200, "POST", "snapshot-images", "{\"groupId\":\"" + group + "\"}");
		rw(200, "POST", "snapshot-images", "{\"groupId\":\"" + group + "\"}");
		JsonNode images = rw(200, "GET", "snapshot-images", null);
		// Three images were taken against a limit of 2, so the oldest was deleted and two remain.
		assertEquals(2, images.size());
		assertFalse(images.toString().contains(oldest));
		// The base volume of a group cannot be deleted while the group exists; the test expects
		// retcode "9".
		assertEquals("9", error(422, "DELETE", "volumes/" + base, null));
		rw(204, "DELETE", "snapshot-groups/" + group, null);
		// Deleting the group takes its remaining images with it.
		assertEquals(0, rw(200, "GET", "snapshot-images", null).size());
	}
}
