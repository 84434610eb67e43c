/*
 * Walks one consistency group on array 6 through its whole life in a single test, using helpers
 * from SnapshotGroupTest and StoragePoolTest. Three volumes join, one with a repository percentage
 * and two in a batch with candidates the service proposes. Two group snapshots each give one image
 * per member under a shared sequence number, and views are made by sequence, by image and by
 * batch. Deletes then follow in dependency order, and the end asserts that no snapshot groups,
 * snapshot volumes or concat repositories remain.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.SnapshotGroupTest.error;
import static com.ni.eseries.aa.restapi.SnapshotGroupTest.rw;
import static com.ni.eseries.aa.restapi.SnapshotGroupTest.text;
import static com.ni.eseries.aa.restapi.SnapshotGroupTest.volume;
import static com.ni.eseries.aa.restapi.StoragePoolTest.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Consistency groups of stand-in array 6 through the web service: the group, its member volumes (each with a
 * snapshot group of its own), the snapshots it takes of all members at once, rollback, and its views; the test deletes
 * what it made.
 */
public class ConsistencyGroupTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	/** A repository candidate the web service picks for a volume (percent of its capacity, from the pool's free capacity). */
	private static JsonNode candidate(String volume, int percent) throws Exception {
		// Asks for a single concat repository candidate sized as a percent of the base volume and
		// returns only the candidate of the first answer, which the batch bodies embed as raw
		// JSON.
		return rw(200, "POST", "repositories/concat/single", "{\"candidateRequest\":{\"baseVolumeRef\":\"" + volume
				+ "\",\"percentCapacity\":" + percent + "},\"useFreeRepositoryVolumes\":false}").get(0).get("candidate");
	}

	@Test
	public void consistencyGroupsTheirMembersSnapshotsAndViewsAreMadeReadChangedAndDeleted() throws Exception {
		String v1 = volume("Volume_1");
		String v2 = volume("Volume_2");
		String v3 = volume("Volume_3");
		JsonNode cg = rw(200, "POST", "consistency-groups", "{\"name\":\"CG_A\",\"autoDeleteThreshold\":4}");
		String id = text(cg, "cgRef");
		assertEquals("purgepit", text(cg, "repFullPolicy"));
		JsonNode updated = rw(200, "POST", "consistency-groups/" + id, "{\"name\":\"CG_A2\",\"rollbackPriority\":\"high\"}");
		assertEquals("CG_A2", text(updated, "label"));
		assertEquals("high", text(rw(200, "GET", "consistency-groups/" + id, null), "rollbackPriority"));
		String members = "consistency-groups/" + id + "/member-volumes";

		JsonNode one = rw(201, "POST", members, "{\"volumeId\":\"" + v1 + "\",\"repositoryPercent\":10}");
		// The group's autoDeleteThreshold of 4 becomes the member's autoDeleteLimit.
		assertEquals(4, one.get("autoDeleteLimit").getIntValue());
		assertEquals(1, one.get("totalRepositoryVolumes").getIntValue());
		JsonNode batch = rw(200, "POST", members + "/batch", "{\"volumeToCandidates\":{\"" + v2 + "\":" + candidate(v2, 5)
				+ ",\"" + v3 + "\":" + candidate(v3, 5) + "}}");
		// The batch answer has three entries, though it adds only two volumes.
		assertEquals(3, batch.size());
		assertEquals("Volume_3", text(rw(200, "GET", members + "/" + v3, null), "baseVolumeName"));

		String snapshots = "consistency-groups/" + id + "/snapshots";
		JsonNode first = rw(200, "POST", snapshots, "{}");
		assertEquals(3, first.size());
		// Every image of one group snapshot shares this sequence number, which later paths use to
		// name the snapshot.
		long seq = number(first.get(0), "pitSequenceNumber");
		for (JsonNode p : first) {
			assertEquals(seq, number(p, "pitSequenceNumber"));
		}
		long seq2 = number(rw(200, "POST", snapshots, "{}").get(0), "pitSequenceNumber");
		// Two snapshots of three members give six images, and one sequence gives three.
		assertEquals(6, rw(200, "GET", snapshots, null).size());
		assertEquals(3, rw(200, "GET", snapshots + "/" + seq2, null).size());

		rw(204, "POST", snapshots + "/" + seq + "/rollback", null);
		assertEquals("pitRollback", text(rw(200, "GET", "volumes/" + v1, null), "action"));

		String views = "consistency-groups/" + id + "/views";
		JsonNode bySequence = rw(201, "POST", views, "{\"name\":\"CGV_A\",\"pitSequenceNumber\":" + seq + "}");
		// A view by sequence number has one member view per member volume, three here.
		assertEquals(3, rw(200, "GET", views + "/" + text(bySequence, "cgViewRef") + "/views", null).size());
		JsonNode byImage = rw(201, "POST", views, "{\"name\":\"CGV_B\",\"pitId\":\"" + text(first.get(0), "pitRef")
				+ "\",\"accessMode\":\"readWrite\",\"repositoryPercent\":3}");
		JsonNode member = rw(200, "GET", views + "/" + text(byImage, "cgViewRef") + "/views", null).get(0);
		assertEquals("readWrite", text(member, "accessMode"));
		assertEquals(id, text(member, "consistencyGroupId"));
		// Finds the image of Volume_2 in the second snapshot, so the batch view can be built from
		// that single request.
		String image2 = null;
		for (JsonNode p : rw(200, "GET", snapshots + "/" + seq2, null)) {
			if (text(p, "baseVol").equals(v2)) {
				image2 = text(p, "pitRef");
			}
		}
		JsonNode manual = rw(201, "POST", views + "/batch", "{\"name\":\"CGV_C\",\"pitSequenceNumber\":" + seq2
				+ ",\"requests\":[{\"pitId\":\"" + image2 + "\",\"accessMode\":\"readWrite\",\"candidate\":" + candidate(v2, 2) + "}]}");
		assertEquals(seq2, number(manual, "pitSequenceNumber"));
		// The group now has three views: CGV_A, CGV_B and CGV_C.
		assertEquals(3, rw(200, "GET", views, null).size());
		assertEquals(text(manual, "cgViewRef"), text(rw(200, "GET", views + "/" + text(manual, "cgViewRef"), null), "cgViewRef"));
		// the lists across all groups
		assertEquals(3, rw(200, "GET", "consistency-groups/views", null).size());
		JsonNode all = rw(200, "GET", "consistency-groups/member-volumes", null);
		assertEquals(3, all.size());
		for (JsonNode m : all) {
			// Each member has two images, one per snapshot taken.
			assertEquals(2, m.get("totalSnapshotImages").getIntValue());
			assertTrue(m.toString(), m.get("totalSnapshotVolumes").getIntValue() >= 1);
		}

		assertEquals("9", error(422, "DELETE", snapshots + "/" + seq2, null)); // CGV_C shows one of its images
		rw(204, "DELETE", views + "/" + text(manual, "cgViewRef"), null);
		rw(204, "DELETE", snapshots + "/" + seq2, null);
		assertEquals(3, rw(200, "GET", snapshots, null).size());
		rw(204, "DELETE", views + "/" + text(bySequence, "cgViewRef"), null);
		// Only CGV_B's snapshot volume remains after the other two views are deleted.
		assertEquals(1, rw(200, "GET", "snapshot-volumes", null).size());

		rw(204, "DELETE", members + "/" + v3, null);
		rw(404, "GET", members + "/" + v3, null);
		assertEquals("objectNotFound", error(404, "POST", snapshots + "/999999/rollback", null));
		// a member's snapshot group leaves with the member, not by itself
		assertEquals("9", error(422, "DELETE", "snapshot-groups/" + text(one, "pitGroupId"), null));
		rw(204, "DELETE", "consistency-groups/" + id, null);
		rw(404, "GET", "consistency-groups/" + id, null);
		// Deleting the group took its members' snapshot groups, snapshot volumes and repositories
		// with it; a second delete of the deleted group then answers 422 with retcode 5.
		assertEquals(0, rw(200, "GET", "snapshot-groups", null).size());
		assertEquals(0, rw(200, "GET", "snapshot-volumes", null).size());
		assertEquals("[]", rw(200, "GET", "repositories/concat", null).toString());
		assertEquals("5", error(422, "DELETE", "consistency-groups/" + id, null));
	}
}
