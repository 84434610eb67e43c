/*
 * Runs volume copy jobs on array 7. volume makes a fresh volume in Pool_1, create posts a copy
 * job, and s, rw, await and text wrap calls by array number so the mirroring tests can reuse them
 * on other arrays. The first test follows one job through update, stop, restart, completion and
 * deletion, then deletes a running one. The second checks the size and exclusivity rules of a
 * copy. The third makes an online copy whose source is a snapshot volume of the source volume,
 * removed together with the job.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.expect;
import static com.ni.eseries.aa.restapi.WebService.retcode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.Predicate;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

import devmgr.api.symbol.ReturnCode;

/**
 * Volume copy jobs on stand-in array 7 through the web service, between volumes made for each test in its volume
 * group Pool_1. The helpers serve the mirroring tests too (arrays 7 and 8).
 */
public class VolumeCopyTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	/** The path of a resource of stand-in array n. */
	static String s(int n, String path) throws Exception {
		return "/v2/storage-systems/" + WebService.array(n) + "/" + path;
	}

	/**
	 * Asserts the status through expect and returns the parsed body, always as user rw on array n.
	 */
	static JsonNode rw(int status, String method, int n, String path, String body) throws Exception {
		return expect(status, call(method, s(n, path), "rw", body));
	}

	static String code(ReturnCode c) {
		// The ReturnCode's value as a decimal string, the form in which retcode answers.
		return Integer.toString(c.value);
	}

	/** A new volume of that many GiB in Pool_1 of array n; its ref. */
	static String volume(int n, String name, int gib) throws Exception {
		String pool = null;
		// Looks the pool up by label; if several pools carry Pool_1, the last one wins.
		for (JsonNode p : rw(200, "GET", n, "storage-pools", null)) {
			if (p.get("label").getTextValue().equals("Pool_1")) {
				pool = p.get("volumeGroupRef").getTextValue();
			}
		}
		// size is a count of units named by sizeUnit, here "gb".
		return rw(200, "POST", n, "volumes", "{\"poolId\":\"" + pool + "\",\"name\":\"" + name + "\",\"size\":" + gib
				+ ",\"sizeUnit\":\"gb\"}").get("volumeRef").getTextValue();
	}

	/** Polls GET path on array n until the answer passes (the web service sees a change within seconds). */
	static JsonNode await(int n, String path, Predicate<JsonNode> done) throws Exception {
		// Builds array n's path and leaves the polling to WebService.await.
		return WebService.await(s(n, path), done);
	}

	static String text(JsonNode n, String field) {
		return n.get(field).getTextValue();
	}

	private static JsonNode create(String source, String target, String more) throws Exception {
		return rw(200, "POST", 7, "volume-copy-jobs", "{\"sourceId\":\"" + source + "\",\"targetId\":\"" + target + "\""
				+ more + "}");
	}

	@Test
	public void copyJobRunsStopsStartsAgainAndIsDeleted() throws Exception {
		String source = volume(7, "VC_Source", 100); // takes 5 s at priority 0
		// The target is larger than the source, 120 against 100 GiB, which a copy allows.
		String target = volume(7, "VC_Target", 120);
		// The extra fields start with a comma because create appends them right after targetId.
		JsonNode copy = create(source, target, ",\"copyPriority\":\"priority1\",\"targetWriteProtected\":true");
		String id = text(copy, "volcopyRef");
		assertEquals("inProgress", text(copy, "status"));
		assertEquals(target, text(copy, "targetVolume"));
		assertTrue(copy.get("idleTargetWriteProt").getBooleanValue());
		assertTrue(rw(200, "GET", 7, "volume-copy-jobs", null).toString().contains(id));

		// A job is updated by POST to its own path; priority and target write protection both
		// change.
		JsonNode updated = rw(200, "POST", 7, "volume-copy-jobs/" + id, "{\"copyPriority\":\"priority0\",\"targetWriteProtected\":false}");
		assertEquals("priority0", text(updated, "copyPriority"));
		assertFalse(updated.get("idleTargetWriteProt").getBooleanValue());

		rw(200, "POST", 7, "volume-copy-jobs-control/" + id + "?control=stop", null);
		assertEquals("halted", text(rw(200, "GET", 7, "volume-copy-jobs/" + id, null), "status"));
		// The start control takes a comma list of ids. The unknown id is left out, so the first
		// entry is this job's progress, below 100 just after the restart.
		JsonNode progress = rw(200, "POST", 7, "volume-copy-jobs-control/" + id + ",unknown?control=start", null).get(0);
		assertEquals(id, text(progress, "volumeCopyId"));
		assertTrue(progress.toString(), progress.get("percentComplete").getIntValue() < 100);
		// Waits first for 100 percent and then for the complete status.
		await(7, "volume-copy-jobs-control/" + id, p -> p.get("percentComplete").getIntValue() == 100);
		await(7, "volume-copy-jobs/" + id, c -> text(c, "status").equals("complete"));

		rw(204, "DELETE", 7, "volume-copy-jobs/" + id + "?retainRepositories=true", null);
		// a running copy is stopped, then removed
		String again = text(create(source, target, ""), "volcopyRef");
		rw(204, "DELETE", 7, "volume-copy-jobs/" + again, null);
		JsonNode list = rw(200, "GET", 7, "volume-copy-jobs", null);
		assertFalse(list.toString().contains(id));
		assertFalse(list.toString().contains(again));
		// Deleting copy jobs leaves the target volume and its label.
		assertEquals("VC_Target", text(rw(200, "GET", 7, "volumes/" + target, null), "label"));
	}

	@Test
	public void aCopyNeedsATargetAsLargeAsItsSourceAndNotInAnotherCopy() throws Exception {
		String source = volume(7, "VC_Big", 20);
		String small = volume(7, "VC_Small", 10);
		String target = volume(7, "VC_Equal", 20);
		String body = "{\"sourceId\":\"" + source + "\",\"targetId\":\"";
		// A 10 GiB target for a 20 GiB source is refused with insufficientCapacity.
		assertEquals(code(ReturnCode.insufficientCapacity), retcode(call("POST", s(7, "volume-copy-jobs"), "rw", body + small + "\"}")));
		// Copying a volume onto itself is refused with illegalParam.
		assertEquals(code(ReturnCode.illegalParam), retcode(call("POST", s(7, "volume-copy-jobs"), "rw", body + source + "\"}")));
		String id = text(create(source, target, ""), "volcopyRef");
		// A target already in one copy is refused for another, even from a different source.
		assertEquals(code(ReturnCode.illegalParam), retcode(call("POST", s(7, "volume-copy-jobs"), "rw",
				"{\"sourceId\":\"" + small + "\",\"targetId\":\"" + target + "\"}")));
		// the volumes of a copy stay while it exists
		assertEquals(code(ReturnCode.invalidRequest), retcode(call("DELETE", s(7, "volumes/" + target), "rw", null)));
		// An unknown job id gives 404 to a control request.
		assertEquals(404, call("POST", s(7, "volume-copy-jobs-control/unknown?control=stop"), "rw", null).statusCode());
		rw(204, "DELETE", 7, "volume-copy-jobs/" + id, null);
		// Once its job is deleted, the target can be deleted too.
		rw(204, "DELETE", 7, "volumes/" + target, null);
	}

	@Test
	public void anOnlineCopyReadsASnapshotVolumeOfItsSourceThatGoesWithIt() throws Exception {
		String source = volume(7, "VC_Online", 20);
		String target = volume(7, "VC_OnlineTarget", 20);
		JsonNode copy = create(source, target, ",\"onlineCopy\":true");
		// In an online copy, sourceVolume is the ref of a snapshot volume whose baseVol is the
		// source volume, not the source itself.
		String view = text(copy, "sourceVolume");
		assertTrue(copy.toString(), copy.get("onlineCopy").getBooleanValue());
		assertEquals(source, text(rw(200, "GET", 7, "snapshot-volumes/" + view, null), "baseVol"));
		await(7, "volume-copy-jobs/" + text(copy, "volcopyRef"), c -> text(c, "status").equals("complete"));
		// without retainRepositories the snapshot group's repository is deleted, and the group and view with it
		rw(204, "DELETE", 7, "volume-copy-jobs/" + text(copy, "volcopyRef"), null);
		// No snapshot group mentions the source's ref any more.
		assertFalse(rw(200, "GET", 7, "snapshot-groups", null).toString().contains(source));
		assertEquals(404, call("GET", s(7, "snapshot-volumes/" + view), "ro", null).statusCode());
	}
}
