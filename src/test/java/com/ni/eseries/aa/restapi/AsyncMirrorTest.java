/*
 * Exercises asynchronous mirroring between arrays 7 and 8 through the web service, with helpers
 * shared with VolumeCopyTest that take an expected status, a method, an array number, a path and a
 * body. Groups are created on array 7 and then read from array 8 through await with a condition,
 * because each change made on one array is checked on the other. Each test makes its own group and
 * volumes and deletes the group at its end. Error cases compare the retcode of a raw call with
 * ReturnCode values through code.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.VolumeCopyTest.await;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.code;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.rw;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.s;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.text;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.volume;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.retcode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

import devmgr.api.symbol.ReturnCode;

/**
 * Asynchronous mirror groups between stand-in arrays 7 (primary) and 8 (secondary) through the web service: each test
 * makes its own group and volumes.
 */
public class AsyncMirrorTest {

	@BeforeClass
	public static void start() throws Exception {
		// Array 8 is registered before any group names it as secondary; an id that is not
		// registered is refused with 404 in the last test.
		WebService.start();
		WebService.array(8);
	}

	private static String createGroup(String name) throws Exception {
		// The interval of 15 minutes is later read back from the secondary's copy of the group.
		JsonNode g = rw(200, "POST", 7, "async-mirrors", "{\"name\":\"" + name + "\",\"secondaryArrayId\":\""
				+ WebService.array(8) + "\",\"syncIntervalMinutes\":15}");
		assertEquals("primary", text(g, "localRole"));
		assertEquals(WebService.array(8), text(g, "remoteTargetId"));
		// The groupRef names the group on both arrays, so the same id is used with 7 and with 8.
		return text(g, "groupRef");
	}

	private static String pair(String primary, String secondary) {
		return "{\"primaryVolumeRef\":\"" + primary + "\",\"secondaryVolumeRef\":\"" + secondary + "\"}";
	}

	@Test
	public void mirrorGroupWithAPairAcrossTwoArrays() throws Exception {
		// With compatibleOnly the list must include array 8 and not the array asking, 7.
		JsonNode candidates = rw(200, "GET", 7, "async-mirrors/arvm-arrays?compatibleOnly=true", null);
		assertTrue(candidates.toString().contains(WebService.array(8)));
		assertFalse(candidates.toString().contains(WebService.array(7)));

		String g = createGroup("AM_Group");
		assertEquals("AM_Group2", text(rw(200, "POST", 7, "async-mirrors/" + g, "{\"name\":\"AM_Group2\"}"), "label"));
		// The rename made on 7 is awaited on 8, where the same groupRef shows the secondary role.
		JsonNode twin = await(8, "async-mirrors/" + g, x -> x.has("label") && text(x, "label").equals("AM_Group2"));
		assertEquals("secondary", text(twin, "localRole"));
		assertEquals(15, twin.get("syncIntervalMinutes").getIntValue());

		String primary = volume(7, "AM_Primary", 100);
		String secondary = volume(8, "AM_Secondary", 100);
		JsonNode member = rw(200, "POST", 7, "async-mirrors/" + g + "/pairs", pair(primary, secondary));
		String m = text(member, "memberRef");
		assertEquals("AM_Secondary", text(member, "remoteVolumeName"));
		assertEquals(primary, text(rw(200, "GET", 7, "async-mirrors/" + g + "/pairs/" + m, null), "localVolume"));
		// The memberRef is the same on both arrays; on 8 its localVolume is the secondary volume.
		JsonNode other = await(8, "async-mirrors/pairs/" + m, x -> x.has("localVolume"));
		assertEquals(secondary, text(other, "localVolume"));
		await(7, "async-mirrors/" + g + "/progress", p -> p.get("percentComplete").getIntValue() == 100); // initial sync
		JsonNode used = rw(200, "GET", 7, "async-mirrors/pairs/" + m + "/repository-utilization", null);
		// 20L << 30 is 21,474,836,480 bytes, the repository capacity the pair is expected to get.
		assertEquals(20L << 30, used.get("repositoryCapacity").getValueAsLong());

		rw(204, "POST", 7, "async-mirrors/" + g + "/sync", "{}");
		// Right after the sync request, the first entry of the global progress list must be this
		// group.
		assertEquals(g, text(rw(200, "GET", 7, "async-mirrors/progress", null).get(0), "groupRef"));
		await(7, "async-mirrors/" + g + "/progress", p -> p.get("percentComplete").getIntValue() == 100);
		// Array 8 records a recovery point time once the sync has reached it.
		await(8, "async-mirrors/" + g, x -> x.get("lastRecoveryPointTime").getValueAsLong() > 0);

		rw(204, "POST", 7, "async-mirrors/" + g + "/suspend", null);
		// While the group is suspended, a sync request is refused with invalidRequest.
		assertEquals(code(ReturnCode.invalidRequest), retcode(call("POST", s(7, "async-mirrors/" + g + "/sync"), "rw", "{}")));
		rw(204, "POST", 7, "async-mirrors/" + g + "/resume", null);

		JsonNode test = rw(200, "POST", 7, "async-mirrors/" + g + "/test",
				"{\"requestedTestType\":\"linkLatencyTest\",\"testIterations\":3}");
		assertEquals(2, test.size()); // one for each controller
		assertTrue(test.get(0).get("successful").getBooleanValue());
		assertEquals(3, test.get(0).get("latTestResult").get("iterations").getIntValue());
		assertEquals(2, rw(200, "GET", 7, "async-mirrors/" + g + "/connections", null).get("connections").size());

		// The role change is requested on array 8, and array 7 is then awaited until it reports
		// itself secondary.
		rw(204, "POST", 8, "async-mirrors/" + g + "/role", "{\"role\":\"primary\"}");
		await(7, "async-mirrors/" + g, x -> text(x, "localRole").equals("secondary"));

		// After the swap the pair is removed through array 8; the group is deleted through 7 and
		// awaited until it leaves 8's list.
		rw(204, "DELETE", 8, "async-mirrors/" + g + "/pairs/" + m, null);
		rw(204, "DELETE", 7, "async-mirrors/" + g, null);
		await(8, "async-mirrors", x -> !x.toString().contains(g));
	}

	@Test
	public void aSecondaryVolumeTooSmallLeavesAnIncompletePairToCompleteOrRemove() throws Exception {
		String g = createGroup("AM_Incomplete");
		// The 50-size volume on 8 is smaller than the 100-size primaries, so each add fails with
		// insufficientCapacity yet leaves an incomplete pair on the secondary.
		String small = volume(8, "AM_Small", 50);
		String[] pending = new String[2];
		for (int i = 0; i < 2; i++) {
			String primary = volume(7, "AM_Wait" + i, 100);
			assertEquals(code(ReturnCode.insufficientCapacity),
					retcode(call("POST", s(7, "async-mirrors/" + g + "/pairs"), "rw", pair(primary, small))));
			// Exactly one incomplete pair is awaited each round, because the first is completed
			// before the second round begins.
			JsonNode incomplete = await(8, "async-mirrors/incomplete-pairs/" + g, x -> x.size() == 1);
			pending[i] = text(incomplete.get(0), "memberRef");
			assertEquals("AM_Wait" + i, text(incomplete.get(0), "primaryVolUserLabel"));
			if (i == 0) {
				// Completing with the same small volume fails again; a volume as large as the
				// primary then completes the pair and empties the incomplete list.
				assertEquals(code(ReturnCode.insufficientCapacity), retcode(call("POST",
						s(8, "async-mirrors/incomplete-pairs/" + pending[0]), "rw", "{\"secondaryVolumeRef\":\"" + small + "\"}")));
				String enough = volume(8, "AM_Enough", 100);
				JsonNode done = rw(200, "POST", 8, "async-mirrors/incomplete-pairs/" + pending[0],
						"{\"secondaryVolumeRef\":\"" + enough + "\"}");
				assertEquals("AM_Wait0", text(done, "remoteVolumeName"));
				await(8, "async-mirrors/incomplete-pairs/" + g, x -> x.size() == 0);
			}
		}
		// Removing the second incomplete pair on 8 also removes its member on 7, leaving only the
		// completed first pair.
		rw(204, "DELETE", 8, "async-mirrors/incomplete-pairs/" + pending[1], null);
		// the pair is gone from the primary array too
		JsonNode members = await(7, "async-mirrors/" + g + "/pairs", x -> x.size() == 1);
		assertEquals(pending[0], text(members.get(0), "memberRef"));
		rw(204, "DELETE", 7, "async-mirrors/" + g, null);
	}

	@Test
	public void aGroupNeedsARegisteredArrayAndChangesFromItsPrimary() throws Exception {
		assertEquals(404, call("POST", s(7, "async-mirrors"), "rw",
				"{\"name\":\"AM_Nowhere\",\"secondaryArrayId\":\"not-registered\"}").statusCode());
		String g = createGroup("AM_Rules");
		// A second group with a name already in use is refused with illegalParam.
		assertEquals(code(ReturnCode.illegalParam), retcode(call("POST", s(7, "async-mirrors"), "rw",
				"{\"name\":\"AM_Rules\",\"secondaryArrayId\":\"" + WebService.array(8) + "\"}")));
		await(8, "async-mirrors", x -> x.toString().contains(g));
		// Suspend is refused on the secondary, and resume of a group that is not suspended is
		// refused on the primary.
		assertEquals(code(ReturnCode.invalidRequest), retcode(call("POST", s(8, "async-mirrors/" + g + "/suspend"), "rw", null)));
		assertEquals(code(ReturnCode.invalidRequest), retcode(call("POST", s(7, "async-mirrors/" + g + "/resume"), "rw", null)));
		rw(204, "DELETE", 7, "async-mirrors/" + g, null);
	}
}
