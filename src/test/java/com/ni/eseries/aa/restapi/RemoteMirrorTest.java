/*
 * Tests synchronous remote mirroring from array 7 to array 8, using helpers from VolumeCopyTest
 * that take the array number with each request. Before any test runs, start activates mirroring on
 * both arrays and polls each until it reports remoteMirroringEnabled. The main test checks target
 * candidates, creates a pair and watches it from both arrays, tests communication, then updates,
 * suspends, resumes and swaps roles before removing the pair through array 8. The other test
 * checks the refusals for a target that is too small and for an unregistered remote array.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.VolumeCopyTest.await;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.code;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.rw;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.s;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.text;
import static com.ni.eseries.aa.restapi.VolumeCopyTest.volume;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static com.ni.eseries.aa.restapi.WebService.retcode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

import devmgr.api.symbol.ReturnCode;

/**
 * Synchronous remote mirrors from stand-in array 7 to array 8 through the web service, once remote mirroring is
 * activated on both (through the SYMbol pass-through); each test makes its own volumes.
 */
public class RemoteMirrorTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		// Both activations are sent before any waiting, so the two arrays can enable mirroring at
		// the same time.
		for (int n = 7; n <= 8; n++) {
			rw(200, "POST", n, "symbol/activateMirroring", null);
		}
		for (int n = 7; n <= 8; n++) {
			String system = "/v2/storage-systems/" + WebService.array(n);
			for (long end = System.currentTimeMillis() + 30_000; !json(call("GET", system, "ro", null))
					.get("remoteMirroringEnabled").getBooleanValue(); Thread.sleep(200)) {
				assertTrue(system + " never shows remote mirroring", System.currentTimeMillis() < end);
			}
		}
	}

	/**
	 * A pair is created with the target's world-wide name, read here from the array that holds
	 * that volume.
	 */
	private static String wwn(int n, String volume) throws Exception {
		return text(rw(200, "GET", n, "volumes/" + volume, null), "worldWideName");
	}

	/**
	 * Request body for a new pair: the local source volume, the target's WWN and the remote array
	 * id, at priority 1 with no automatic resync.
	 */
	private static String create(String source, String targetWwn, String remoteArray) {
		return "{\"srcVolID\":\"" + source + "\",\"tgtVolWWN\":\"" + targetWwn + "\",\"remoteArrayId\":\"" + remoteArray
				+ "\",\"copyType\":0,\"priority\":1,\"autoResync\":false}";
	}

	/**
	 * typeAndMore is spliced in raw, so it carries the quoted update type plus any further fields,
	 * for example "roleChange" followed by role 1.
	 */
	private static String update(String base, String remote, String typeAndMore) {
		return "{\"baseVolumeId\":\"" + base + "\",\"remoteVolumeId\":\"" + remote + "\",\"updateType\":" + typeAndMore + "}";
	}

	@Test
	public void remoteMirrorPairIsCreatedTestedUpdatedAndRemoved() throws Exception {
		String base = volume(7, "RM_Base", 300); // synchronizes for 7 s at priority 1
		String target = volume(8, "RM_Target", 300);
		String small = volume(8, "RM_Small", 200);
		JsonNode candidates = rw(200, "GET", 7, "remote-mirror-pairs/remote-mirror-target-candidates/" + base, null);
		JsonNode on8 = null;
		// Only the candidates on array 8 are kept. RM_Small is smaller than the base, so it must
		// not be listed.
		for (JsonNode c : candidates) {
			if (text(c, "targetArrayId").equals(WebService.array(8))) {
				on8 = c.get("targetVolumes");
			}
		}
		assertTrue(on8.toString().contains(target));
		assertFalse(on8.toString().contains(small));

		JsonNode pair = rw(201, "POST", 7, "remote-mirror-pairs", create(base, wwn(8, target), WebService.array(8)));
		String id = text(pair, "id");
		assertEquals("synchronizing", text(pair, "status"));
		assertEquals(target, text(pair.get("target"), "volumeRef"));
		assertEquals(0, pair.get("writeMode").getIntValue());
		// Read right after creation, the sync has not finished, so progress is below 100.
		int percent = rw(200, "GET", 7, "remote-mirror-pairs/mirror-sync-progress/" + id, null).get("percentComplete").getIntValue();
		assertTrue(Integer.toString(percent), percent < 100);
		// Array 8 learns of the pair in its own time, so the test waits until its view of the pair
		// has a base.
		JsonNode seen = await(8, "remote-mirror-pairs/" + id, x -> x.has("base"));
		assertEquals(base, text(seen.get("base"), "volumeRef"));
		assertEquals("StandIn-7", text(seen, "baseArray"));

		JsonNode check = rw(200, "GET", 7, "remote-mirror-pairs/test-remote-mirror-communication/" + id, null);
		// The communication test returns ten round-trip samples.
		assertEquals(10, check.get("samples").size());
		assertTrue(check.get("samples").get(0).get("roundTripMicroseconds").getIntValue() > 0);

		JsonNode changed = rw(200, "POST", 7, "remote-mirror-pairs/" + id,
				update(base, target, "\"updateParams\",\"priority\":4,\"writeMode\":1,\"autoResync\":true"));
		assertEquals(4, changed.get("priority").getIntValue());
		assertEquals(1, changed.get("writeMode").getIntValue());
		assertTrue(changed.get("autoResync").getBooleanValue());
		// Suspend and resume each return the pair with its new status. Waiting for optimal lets
		// the resync finish before the role change.
		assertEquals("suspended", text(rw(200, "POST", 7, "remote-mirror-pairs/" + id, update(base, target, "\"suspend\"")), "status"));
		assertEquals("synchronizing", text(rw(200, "POST", 7, "remote-mirror-pairs/" + id, update(base, target, "\"resume\"")), "status"));
		await(7, "remote-mirror-pairs/" + id, x -> text(x, "status").equals("optimal"));

		// Role 1 makes array 8 the primary, so the former base becomes the target.
		JsonNode swapped = rw(200, "POST", 7, "remote-mirror-pairs/" + id, update(base, target, "\"roleChange\",\"role\":1"));
		assertEquals("StandIn-8", text(swapped, "baseArray"));
		assertEquals(base, text(swapped.get("target"), "volumeRef"));

		// The pair is deleted through array 8, the primary after the swap. Array 7 is then polled
		// until its list drops the id, and the base volume itself remains.
		rw(204, "DELETE", 8, "remote-mirror-pairs/" + id, null);
		await(7, "remote-mirror-pairs", x -> !x.toString().contains(id));
		assertEquals("RM_Base", text(rw(200, "GET", 7, "volumes/" + base, null), "label"));
	}

	@Test
	public void aMirrorNeedsATargetAsLargeAsItsBaseOnARegisteredArray() throws Exception {
		String base = volume(7, "RM_Big", 100);
		String small = volume(8, "RM_Smaller", 50);
		// A target smaller than its base is refused with the array's insufficientCapacity code.
		assertEquals(code(ReturnCode.insufficientCapacity), retcode(call("POST", s(7, "remote-mirror-pairs"), "rw",
				create(base, wwn(8, small), WebService.array(8)))));
		// An unknown remote array id is refused with 422. The list check below confirms that no
		// pair was made on the base.
		JsonNode unknown = rw(422, "POST", 7, "remote-mirror-pairs", create(base, wwn(8, small), "not-registered"));
		assertEquals("remoteStorageDeviceNotFound", text(unknown, "retcode"));
		assertFalse(rw(200, "GET", 7, "remote-mirror-pairs", null).toString().contains(base));
	}
}
