/*
 * Tests drive selection and storage pools on array 4 through the web service. Helpers build array
 * 4's paths, send rw requests expecting a status, and read numeric fields, while await polls a GET
 * until a condition holds. Capacity checks are expressed in multiples of one drive's
 * usableCapacity, read from a selected drive. Pools made by the tests are deleted by the end of
 * those tests, which puts their drives back among the free ones other tests select from. Refusals
 * are checked by retcode or by the fields the service names as invalid.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.expect;
import static com.ni.eseries.aa.restapi.WebService.retcode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drive selection and storage pools (RAID volume groups and disk pools) of stand-in array 4 through the web service:
 * create, read, change, migrate, expand, reduce and delete, with the capacities and progress the array computes.
 * Each test deletes the pools it made, so the array's free drives are there for the next.
 */
public class StoragePoolTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	/** The path of a resource of array 4. */
	static String s(String path) throws Exception {
		// Resolves array 4's id through WebService.array on every call.
		return "/v2/storage-systems/" + WebService.array(4) + "/" + path;
	}

	static JsonNode rw(int status, String method, String path, String body) throws Exception {
		// Fails unless the answer has the given status, and returns its parsed body.
		return expect(status, call(method, s(path), "rw", body));
	}

	static long number(JsonNode n, String field) {
		// Parses the field's text, so the value reads the same whether the JSON holds it as a
		// number or a string.
		return Long.parseLong(n.get(field).asText());
	}

	/** Polls GET path until the answer passes the test. */
	static JsonNode await(String path, Predicate<JsonNode> done) throws Exception {
		return WebService.await(s(path), done);
	}

	/** The refs of n drives the web service selects for a pool of that RAID level. */
	static List<String> selectDrives(int n, String raidLevel) throws Exception {
		// The service picks the drives; the test only keeps their refs, in the order given.
		JsonNode picked = rw(200, "POST", "drives", "{\"driveCount\":" + n + ",\"raidLevel\":\"" + raidLevel + "\"}");
		List<String> ret = new ArrayList<>();
		for (JsonNode d : picked) {
			ret.add(d.get("driveRef").getTextValue());
		}
		return ret;
	}

	static String list(List<String> items) {
		// For example, ["a","b"] becomes ["a","b"] as JSON text; the refs are inserted without
		// escaping.
		return "[\"" + String.join("\",\"", items) + "\"]";
	}

	static JsonNode createPool(String name, String raidLevel, List<String> drives) throws Exception {
		return rw(200, "POST", "storage-pools", "{\"raidLevel\":\"" + raidLevel + "\",\"diskDriveIds\":" + list(drives)
				+ ",\"name\":\"" + name + "\"}");
	}

	static long driveCapacity(String driveRef) throws Exception {
		return number(rw(200, "GET", "drives/" + driveRef, null), "usableCapacity");
	}

	@Test
	public void drivesAreSelectedForANewPoolAndAskingForMoreThanThereAreIsRefused() throws Exception {
		// Selection returns drives that are available and in no volume group.
		JsonNode picked = rw(200, "POST", "drives", "{\"driveCount\":3,\"raidLevel\":\"raid5\"}");
		assertEquals(3, picked.size());
		for (JsonNode d : picked) {
			assertTrue(d.toString(), d.get("available").getBooleanValue());
			assertEquals("0000000000000000000000000000000000000000", d.get("currentVolumeGroupRef").getTextValue());
		}
		// the drives have 4 TB each
		rw(204, "POST", "drives", "{\"driveCount\":3,\"raidLevel\":\"raid5\",\"driveCapacityMin\":5,\"sizeUnit\":\"tb\"}");
		// 204 means no selection could be made: no drive meets the capacity floor, and 25 drives
		// for a disk pool are more than there are.
		rw(204, "POST", "drives", "{\"driveCount\":25,\"raidLevel\":\"raidDiskPool\"}");
		JsonNode refused = rw(422, "POST", "drives", "{\"driveCount\":2,\"raidLevel\":\"raid6\"}");
		// Too few drives for the level is a 422 that names both fields.
		assertEquals("[\"raidLevel\",\"driveCount\"]", refused.get("invalidFieldsIfKnown").toString());
	}

	@Test
	public void raidGroupIsCreatedRenamedExpandedMigratedAndDeleted() throws Exception {
		List<String> drives = selectDrives(3, "raid5");
		long drive = driveCapacity(drives.get(0));
		JsonNode pool = createPool("Group_5", "raid5", drives);
		String ref = pool.get("volumeGroupRef").getTextValue();
		// RAID 5 on 3 drives keeps one drive's worth for parity, so the capacity is 2 × drive.
		assertEquals(2 * drive, number(pool, "totalRaidedSpace"));
		assertEquals("Group_5b", rw(200, "POST", "storage-pools/" + ref, "{\"name\":\"Group_5b\"}").get("label").getTextValue());
		assertEquals("Group_5b", rw(200, "GET", "storage-pools/" + ref, null).get("label").getTextValue());
		// The volume makes the later plain delete fail, so the pool has to be deleted with its
		// volumes.
		rw(200, "POST", "volumes", "{\"poolId\":\"" + ref + "\",\"name\":\"Group_5_vol\",\"size\":100,\"sizeUnit\":\"gb\"}");

		assertEquals("30", retcode(call("POST", s("storage-pools/" + ref + "/raid-type-migration"), "rw",
				"{\"raidLevel\":\"raid6\"}"))); // 3 drives are too few

		JsonNode candidates = rw(200, "GET", "storage-pools/" + ref + "/expand", null);
		// Candidates are listed by drive count; index 1 is the two-drive one, which adds 2 ×
		// drive.
		JsonNode two = candidates.get(1);
		assertEquals(2, two.get("driveCount").getIntValue());
		assertEquals(2 * drive, number(two, "addedCapacity"));
		List<String> added = new ArrayList<>();
		for (JsonNode d : two.get("driveRefList").get("driveRef")) {
			added.add(d.getTextValue());
		}
		rw(200, "POST", "storage-pools/" + ref + "/expand", "{\"drives\":" + list(added) + "}");
		JsonNode progress = rw(200, "GET", "storage-pools/" + ref + "/action-progress", null).get(0);
		assertEquals("capacityExpansion", progress.get("currentAction").getTextValue());
		// Right after the expansion starts, progress reports it and is below 100.
		assertTrue(progress.toString(), progress.get("progressPercentage").getIntValue() < 100);
		// Five RAID 5 drives give 4 × drive once the expansion has finished.
		await("storage-pools/" + ref, p -> number(p, "totalRaidedSpace") == 4 * drive);

		JsonNode migrated = rw(200, "POST", "storage-pools/" + ref + "/raid-type-migration", "{\"raidLevel\":\"raid6\"}");
		assertEquals("raid6", migrated.get("raidLevel").getTextValue());
		// The answer already shows raid6 on five drives, which keeps two drives for parity: 3 ×
		// drive.
		assertEquals(3 * drive, number(migrated, "totalRaidedSpace"));
		progress = rw(200, "GET", "storage-pools/" + ref + "/action-progress", null).get(0);
		assertEquals("raidMigration", progress.get("currentAction").getTextValue());
		assertTrue(progress.toString(), progress.get("progressPercentage").getIntValue() < 100);
		// Migration is over when no action is listed or its progress reaches 100.
		await("storage-pools/" + ref + "/action-progress",
				p -> p.size() == 0 || p.get(0).get("progressPercentage").getIntValue() == 100);

		assertEquals("9", retcode(call("DELETE", s("storage-pools/" + ref), "rw", null))); // it holds a volume
		// delete-volumes=true removes the pool with its volume, and the added drive reports the
		// same group ref free drives show.
		rw(204, "DELETE", "storage-pools/" + ref + "?delete-volumes=true", null);
		rw(404, "GET", "storage-pools/" + ref, null);
		assertEquals("0000000000000000000000000000000000000000",
				rw(200, "GET", "drives/" + added.get(0), null).get("currentVolumeGroupRef").getTextValue());
	}

	@Test
	public void diskPoolTakesThresholdsAndGivesUpADrive() throws Exception {
		// Twelve drives are chosen so that one can be removed later while the pool stays at the 11
		// the service needs.
		List<String> drives = selectDrives(12, "raidDiskPool");
		rw(422, "POST", "storage-pools", "{\"raidLevel\":\"raidDiskPool\",\"diskDriveIds\":" + list(drives.subList(0, 10))
				+ ",\"name\":\"DDP\"}"); // the web service wants 11 at least
		JsonNode pool = createPool("DDP", "raidDiskPool", drives);
		String ref = pool.get("volumeGroupRef").getTextValue();
		// The default critical threshold is 85, which the warning threshold must stay under.
		assertEquals(85, pool.get("volumeGroupData").get("diskPoolData").get("poolUtilizationCriticalThreshold").getIntValue());
		JsonNode updated = rw(200, "POST", "storage-pools/" + ref,
				"{\"name\":\"DDP_1\",\"poolThreshold\":{\"thresholdType\":\"warning\",\"value\":60}}");
		assertEquals("DDP_1", updated.get("label").getTextValue());
		assertEquals(60, updated.get("volumeGroupData").get("diskPoolData").get("poolUtilizationWarningThreshold").getIntValue());
		assertEquals("5", retcode(call("POST", s("storage-pools/" + ref), "rw",
				"{\"poolThreshold\":{\"thresholdType\":\"warning\",\"value\":90}}"))); // above the critical one

		// One drive can go; asking to remove two is refused with retcode 30.
		assertEquals(1, rw(200, "GET", "storage-pools/" + ref + "/reduction", null).get("removableDriveCount").getIntValue());
		assertEquals("30", retcode(call("POST", s("storage-pools/" + ref + "/reduction"), "rw",
				"{\"drives\":" + list(drives.subList(10, 12)) + "}")));
		long before = number(pool, "totalRaidedSpace");
		JsonNode reduced = rw(200, "POST", "storage-pools/" + ref + "/reduction", "{\"drives\":" + list(drives.subList(11, 12)) + "}");
		// The reduction answer still shows the old capacity; the drive is freed later, and only
		// then does the capacity drop.
		assertEquals(before, number(reduced, "totalRaidedSpace")); // the pool as it was
		await("drives/" + drives.get(11), d -> d.get("available").getBooleanValue());
		assertTrue(number(rw(200, "GET", "storage-pools/" + ref, null), "totalRaidedSpace") < before);
		rw(204, "DELETE", "storage-pools/" + ref, null);
	}

	@Test
	public void poolsTheArrayCannotMakeAreRefused() throws Exception {
		List<String> drives = selectDrives(3, "raid5");
		// Two drives are too few for RAID 5, and an empty name is refused, both with retcodes from
		// the array.
		assertEquals("30", retcode(call("POST", s("storage-pools"), "rw", "{\"raidLevel\":\"raid5\",\"diskDriveIds\":"
				+ list(drives.subList(0, 2)) + ",\"name\":\"Two\"}")));
		assertEquals("5", retcode(call("POST", s("storage-pools"), "rw", "{\"raidLevel\":\"raid5\",\"diskDriveIds\":"
				+ list(drives) + ",\"name\":\"\"}")));
		// Leaving the name out is a 422 from the service naming the field, not a retcode from the
		// array.
		JsonNode noName = rw(422, "POST", "storage-pools", "{\"raidLevel\":\"raid5\",\"diskDriveIds\":" + list(drives) + "}");
		assertEquals("[\"name\"]", noName.get("invalidFieldsIfKnown").toString());
		rw(404, "POST", "storage-pools/no-such-pool", "{\"name\":\"Renamed\"}");
		String pool1Drive = null;
		for (JsonNode d : rw(200, "GET", "drives", null)) {
			// A drive that is neither available nor a hot spare is taken; when several match, the
			// last one listed wins.
			if (!d.get("available").getBooleanValue() && !d.get("hotSpare").getBooleanValue()) {
				pool1Drive = d.get("driveRef").getTextValue();
			}
		}
		// Mixing such a drive with two free ones is refused with retcode 5.
		assertEquals("5", retcode(call("POST", s("storage-pools"), "rw", "{\"raidLevel\":\"raid5\",\"diskDriveIds\":"
				+ list(List.of(drives.get(0), drives.get(1), pool1Drive)) + ",\"name\":\"InUse\"}")));
	}
}
