/*
 * Tests the legacy-snapshot endpoints of array 6, using request and lookup helpers from
 * SnapshotGroupTest and StoragePoolTest. The first test makes two snapshots on bases owned by
 * different controllers, then reads one, renames and recreates it, and checks repository
 * utilization per controller before deleting both. The second test checks the errors for a missing
 * base, an oversized repository, a duplicate name and deleting a base that still has a snapshot.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.SnapshotGroupTest.GIB;
import static com.ni.eseries.aa.restapi.SnapshotGroupTest.error;
import static com.ni.eseries.aa.restapi.SnapshotGroupTest.rw;
import static com.ni.eseries.aa.restapi.SnapshotGroupTest.text;
import static com.ni.eseries.aa.restapi.SnapshotGroupTest.volume;
import static com.ni.eseries.aa.restapi.StoragePoolTest.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Legacy snapshots of stand-in array 6's volumes through the web service, each with its repository volume in the
 * pool of its base; each test deletes what it made.
 */
public class LegacySnapshotTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	@Test
	public void legacySnapshotsAreMadeReadChangedAndDeleted() throws Exception {
		// No repositoryPercentage is given, and the repository comes out at 100 GiB, as the next
		// assertion checks.
		JsonNode a = rw(201, "POST", "legacy-snapshots", "{\"baseVolumeId\":\"" + volume("Volume_3")
				+ "\",\"name\":\"LS_A\",\"fullPolicy\":\"failsnapshot\"}");
		String ref = text(a, "snapshotRef");
		assertEquals("active", text(a, "status"));
		assertEquals(100 * GIB, number(rw(200, "GET", "volumes/" + text(a, "repositoryVolume"), null), "capacity"));
		// Repository at 1 percent of the base, with a warning at 50 percent full.
		JsonNode b = rw(201, "POST", "legacy-snapshots", "{\"baseVolumeId\":\"" + volume("Volume_2")
				+ "\",\"name\":\"LS_B\",\"fullPolicy\":\"failbasewrites\",\"repositoryPercentage\":1,\"warningThreshold\":50}");
		// Volume_3 and Volume_2 belong to different controllers, and so do their snapshots
		assertNotEquals(text(a, "currentManager"), text(b, "currentManager"));
		assertEquals(2, rw(200, "GET", "legacy-snapshots", null).size());
		assertEquals("LS_B", text(rw(200, "GET", "legacy-snapshots/" + text(b, "snapshotRef"), null), "label"));

		// recreateSnapshot takes the snapshot again, so its time can only stay the same or move
		// later.
		JsonNode updated = rw(200, "POST", "legacy-snapshots/" + ref, "{\"newName\":\"LS_A2\",\"warningThreshold\":40,"
				+ "\"fullPolicy\":\"failbasewrites\",\"recreateSnapshot\":true}");
		assertEquals("LS_A2", text(updated, "label"));
		assertEquals(40, updated.get("fullWarnThreshold").getIntValue());
		assertEquals("failbasewrites", text(updated, "repFullPolicy"));
		assertTrue(number(updated, "snapshotTime") >= number(a, "snapshotTime"));

		// each controller answers for its own snapshots: no placeholder (-1) for either
		JsonNode all = rw(200, "GET", "legacy-snapshots/repository-utilization", null);
		assertEquals(2, all.size());
		for (JsonNode u : all) {
			assertTrue(u.toString(), number(u, "repositoryUsage") >= 0);
		}
		// The per-snapshot form returns a single entry, keyed by snapRef.
		assertEquals(ref, text(rw(200, "GET", "legacy-snapshots/" + ref + "/repository-utilization", null), "snapRef"));
		// A legacy snapshot is also listed among the mappable objects.
		assertEquals("legacySnapshot", text(rw(200, "GET", "mappable-objects/" + ref, null), "objectType"));

		rw(204, "DELETE", "legacy-snapshots/" + ref, null);
		rw(204, "DELETE", "legacy-snapshots/" + text(b, "snapshotRef"), null);
		rw(404, "GET", "legacy-snapshots/" + ref, null);
		// Deleting a snapshot also removes its repository volume.
		rw(404, "GET", "volumes/" + text(a, "repositoryVolume"), null);
		// The list must be empty again, so this relies on no other legacy snapshots existing on
		// the array.
		assertEquals(0, rw(200, "GET", "legacy-snapshots", null).size());
	}

	@Test
	public void legacySnapshotsTheArrayCannotMakeAreRefused() throws Exception {
		// A well-formed id that names no volume.
		assertEquals("invalidReference", error(404, "POST", "legacy-snapshots",
				"{\"baseVolumeId\":\"0123456789012345678901234567890123456789\",\"name\":\"LS_Lost\",\"fullPolicy\":\"failsnapshot\"}"));
		String base = volume("Volume_1");
		// 5000 percent of the base asks for more repository than the pool can give.
		assertEquals("noVolumeCandidatesFound", error(422, "POST", "legacy-snapshots", "{\"baseVolumeId\":\"" + base
				+ "\",\"name\":\"LS_Big\",\"fullPolicy\":\"failsnapshot\",\"repositoryPercentage\":5000}"));
		String ref = text(rw(201, "POST", "legacy-snapshots", "{\"baseVolumeId\":\"" + base
				+ "\",\"name\":\"LS_C\",\"fullPolicy\":\"failsnapshot\",\"repositoryPercentage\":1}"), "snapshotRef");
		// A second LS_C on the same base is refused with 422.
		assertEquals("5", error(422, "POST", "legacy-snapshots", "{\"baseVolumeId\":\"" + base
				+ "\",\"name\":\"LS_C\",\"fullPolicy\":\"failsnapshot\",\"repositoryPercentage\":1}"));
		// A base that still has a legacy snapshot cannot be deleted.
		assertEquals("9", error(422, "DELETE", "volumes/" + base, null));
		rw(204, "DELETE", "legacy-snapshots/" + ref, null);
	}
}
