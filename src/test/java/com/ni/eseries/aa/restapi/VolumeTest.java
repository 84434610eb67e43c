/*
 * Tests creating, updating, expanding and deleting volumes, thin volumes and concat repositories,
 * through rw and the other helpers imported from StoragePoolTest. start() finds the volume group
 * labelled Pool_1 and creates a disk pool named Thin_Pool. Thin volumes and some volumes go into
 * that disk pool. deleteDiskPool() removes the disk pool together with any volumes still in it.
 * Most tests delete what they create, so Pool_1 keeps its starting volumes for the other tests.
 * Capacities are compared in bytes, as whole multiples of GIB.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.StoragePoolTest.await;
import static com.ni.eseries.aa.restapi.StoragePoolTest.createPool;
import static com.ni.eseries.aa.restapi.StoragePoolTest.number;
import static com.ni.eseries.aa.restapi.StoragePoolTest.rw;
import static com.ni.eseries.aa.restapi.StoragePoolTest.s;
import static com.ni.eseries.aa.restapi.StoragePoolTest.selectDrives;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.retcode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Volumes, thin volumes and repository (concat) volumes of stand-in array 4 through the web service, in its volume
 * group Pool_1 and in a disk pool made for these tests (deleted with what is left in it at the end).
 */
public class VolumeTest {

	/**
	 * 2^30 = 1073741824 bytes; a size given with sizeUnit "gb" comes back as that many GIB.
	 */
	private static final long GIB = 1L << 30;

	/**
	 * Stays null if no storage pool is labelled Pool_1; if several are, the last match wins.
	 */
	private static String group;
	private static String diskPool;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		for (JsonNode p : rw(200, "GET", "storage-pools", null)) {
			if (p.get("label").getTextValue().equals("Pool_1")) {
				group = p.get("volumeGroupRef").getTextValue();
			}
		}
		diskPool = createPool("Thin_Pool", "raidDiskPool", selectDrives(11, "raidDiskPool")).get("volumeGroupRef").getTextValue();
	}

	@AfterClass
	public static void deleteDiskPool() throws Exception {
		// ?delete-volumes=true also removes volumes a failed test left behind in the disk pool.
		rw(204, "DELETE", "storage-pools/" + diskPool + "?delete-volumes=true", null);
	}

	/**
	 * sizeAndMore is pasted after the name, so it must be comma-separated JSON members without
	 * braces, such as "\"size\":1,\"sizeUnit\":\"gb\"".
	 */
	private static JsonNode createVolume(String pool, String name, String sizeAndMore) throws Exception {
		return rw(200, "POST", "volumes", "{\"poolId\":\"" + pool + "\",\"name\":\"" + name + "\"," + sizeAndMore + "}");
	}

	/**
	 * Every thin volume made here asks for 500 GB virtual, a 10 GB repository and at most 100 GB
	 * of repository.
	 */
	private static JsonNode createThinVolume(String name) throws Exception {
		return rw(200, "POST", "thin-volumes", "{\"poolId\":\"" + diskPool + "\",\"name\":\"" + name
				+ "\",\"sizeUnit\":\"gb\",\"virtualSize\":500,\"repositorySize\":10,\"maximumRepositorySize\":100}");
	}

	@Test
	public void volumesAreCreatedUpdatedExpandedAndDeleted() throws Exception {
		JsonNode a = createVolume(group, "Vol_A", "\"size\":10,\"sizeUnit\":\"gb\",\"segSize\":64,\"dataAssuranceEnabled\":true");
		String ref = a.get("volumeRef").getTextValue();
		// 10 gb is answered as 10 × 2^30 = 10737418240 bytes.
		assertEquals(10 * GIB, number(a, "capacity"));
		// segSize is given in KiB and answered in bytes: 64 becomes 65536.
		assertEquals(64 * 1024, a.get("segmentSize").getIntValue());
		// dataAssuranceEnabled true shows up as type1Protection.
		assertEquals("type1Protection", a.get("protectionType").getTextValue());
		JsonNode b = createVolume(diskPool, "Vol_B", "\"size\":20,\"sizeUnit\":\"gb\",\"segSize\":64");
		assertTrue(b.get("diskPool").getBooleanValue());
		assertEquals(128 * 1024, b.get("segmentSize").getIntValue()); // disk pools always use 128 KiB
		assertEquals("Vol_A", rw(200, "GET", "volumes/" + ref, null).get("label").getTextValue());
		assertTrue(rw(200, "GET", "volumes", null).toString().contains(b.get("volumeRef").getTextValue()));

		// Picks a controller other than the one managing Vol_A; it stays null if every listed
		// controller is the current manager.
		String other = null;
		for (JsonNode c : rw(200, "GET", "controllers", null)) {
			if (!c.get("controllerRef").getTextValue().equals(a.get("currentManager").getTextValue())) {
				other = c.get("controllerRef").getTextValue();
			}
		}
		JsonNode updated = rw(200, "POST", "volumes/" + ref, "{\"name\":\"Vol_A2\",\"owningControllerId\":\"" + other
				+ "\",\"cacheSettings\":{\"readCacheEnable\":false}}");
		assertEquals("Vol_A2", updated.get("label").getTextValue());
		assertEquals(other, updated.get("currentManager").getTextValue());
		assertFalse(updated.get("cache").get("readCacheEnable").getBooleanValue());

		// expansionSize is the new total, not an increase: Vol_A grows from 10 to 30 GiB, not to
		// 40.
		JsonNode progress = rw(200, "POST", "volumes/" + ref + "/expand", "{\"expansionSize\":30,\"sizeUnit\":\"gb\"}");
		assertEquals("volumeExpansion", progress.get("action").getTextValue());
		// The answer is a progress report that is not finished yet, so the test polls the GET
		// volumes/expand/{ref} form until it reaches 100.
		assertTrue(progress.toString(), progress.get("percentComplete").getIntValue() < 100);
		await("volumes/expand/" + ref, p -> p.get("percentComplete").getIntValue() == 100);
		assertEquals(30 * GIB, number(rw(200, "GET", "volumes/" + ref, null), "capacity"));

		// After the delete, GET answers 404.
		rw(204, "DELETE", "volumes/" + ref, null);
		rw(404, "GET", "volumes/" + ref, null);
		rw(204, "DELETE", "volumes/" + b.get("volumeRef").getTextValue(), null);
	}

	@Test
	public void volumesTheArrayCannotMakeAreRefused() throws Exception {
		// retcode() also asserts the 422 status; 1000 tb is more than the group's free space.
		assertEquals("vgFreeSpaceNotFound", retcode(call("POST", s("volumes"), "rw", "{\"poolId\":\"" + group
				+ "\",\"name\":\"Big\",\"size\":1000,\"sizeUnit\":\"tb\"}")));
		// A pool id that matches no pool is answered 404 rather than 422.
		rw(404, "POST", "volumes", "{\"poolId\":\"0123456789\",\"name\":\"Lost\",\"size\":1,\"sizeUnit\":\"gb\"}");
		// The same request with an empty name is refused.
		assertEquals("5", retcode(call("POST", s("volumes"), "rw", "{\"poolId\":\"" + group
				+ "\",\"name\":\"\",\"size\":1,\"sizeUnit\":\"gb\"}")));
		// If an assertion fails before the delete below, deleteDiskPool() still removes Vol_C with
		// the disk pool.
		String ref = createVolume(diskPool, "Vol_C", "\"size\":1,\"sizeUnit\":\"gb\"").get("volumeRef").getTextValue();
		assertEquals("31", retcode(call("POST", s("volumes/" + ref + "/expand"), "rw",
				"{\"expansionSize\":1000,\"sizeUnit\":\"tb\"}")));
		rw(204, "DELETE", "volumes/" + ref, null);
	}

	@Test
	public void thinVolumesAreCreatedUpdatedExpandedAndDeleted() throws Exception {
		JsonNode t = createThinVolume("Thin_A");
		String ref = t.get("volumeRef").getTextValue();
		// 500 gb virtual size becomes a capacity of 500 GIB.
		assertEquals(500 * GIB, number(t, "capacity"));
		assertEquals(12 * GIB, number(t, "currentProvisionedCapacity")); // 10 GiB in whole 4 GiB units
		// maximumRepositorySize 100 becomes the provisioned capacity quota.
		assertEquals(100 * GIB, number(t, "provisionedCapacityQuota"));
		// Without an expansionPolicy in the request, the thin volume is created with "automatic".
		assertEquals("automatic", t.get("expansionPolicy").getTextValue());
		// The GET thin-volumes/expand/{ref} form answers the thin volume itself.
		assertEquals("Thin_A", rw(200, "GET", "thin-volumes/expand/" + ref, null).get("label").getTextValue());
		assertTrue(rw(200, "GET", "thin-volumes", null).toString().contains(ref));

		JsonNode updated = rw(200, "POST", "thin-volumes/" + ref,
				"{\"name\":\"Thin_B\",\"growthAlertThreshold\":70,\"expansionPolicy\":\"manual\"}");
		assertEquals("Thin_B", updated.get("label").getTextValue());
		assertEquals(70, updated.get("growthAlertThreshold").getIntValue());
		assertEquals("manual", updated.get("expansionPolicy").getTextValue());
		// A repository of 16 is already a whole number of 4 GiB units, so it comes back as exactly
		// 16 GIB.
		JsonNode expanded = rw(200, "POST", "thin-volumes/" + ref + "/expand",
				"{\"sizeUnit\":\"gb\",\"newVirtualSize\":1024,\"newRepositorySize\":16}");
		assertEquals(1024 * GIB, number(expanded, "capacity"));
		assertEquals(16 * GIB, number(expanded, "currentProvisionedCapacity"));
		// A POST to the thin-volumes/expand/{ref} form expands too, here with only a new virtual
		// size.
		assertEquals(2048 * GIB, number(rw(200, "POST", "thin-volumes/expand/" + ref,
				"{\"sizeUnit\":\"gb\",\"newVirtualSize\":2048}"), "capacity"));

		// The storage volume ref is read before the delete; deleting the thin volume removes that
		// volume as well, as the 404 below shows.
		String storage = t.get("storageVolumeRef").getTextValue();
		rw(204, "DELETE", "thin-volumes/" + ref, null);
		rw(404, "GET", "thin-volumes/" + ref, null);
		rw(404, "GET", "volumes/" + storage, null);
	}

	@Test
	public void thinVolumesTheArrayCannotMakeAreRefused() throws Exception {
		// The same thin volume request is refused when the pool is the volume group instead of the
		// disk pool.
		assertEquals("5", retcode(call("POST", s("thin-volumes"), "rw", "{\"poolId\":\"" + group
				+ "\",\"name\":\"Thin_VG\",\"sizeUnit\":\"gb\",\"virtualSize\":500,\"repositorySize\":10,\"maximumRepositorySize\":100}")));
		// A 300 GB repository with a maximum of 400 GB in the new disk pool is refused.
		assertEquals("8", retcode(call("POST", s("thin-volumes"), "rw", "{\"poolId\":\"" + diskPool
				+ "\",\"name\":\"Thin_Big\",\"sizeUnit\":\"gb\",\"virtualSize\":500,\"repositorySize\":300,\"maximumRepositorySize\":400}")));
	}

	@Test
	public void repositoriesAreListedSelectedAndExpanded() throws Exception {
		// The thin volume's repositoryRef names its concat repository, whose base object is the
		// thin volume and whose capacity is the same rounded 12 GIB.
		JsonNode thin = createThinVolume("Thin_R");
		String repository = thin.get("repositoryRef").getTextValue();
		JsonNode concat = rw(200, "GET", "repositories/concat/" + repository, null);
		assertEquals(thin.get("volumeRef").getTextValue(), concat.get("baseObjectId").getTextValue());
		assertEquals(12 * GIB, number(concat, "aggregateCapacity"));
		assertTrue(rw(200, "GET", "repositories/concat", null).toString().contains(repository));

		// Volume_1 is one of the array's starting volumes; if several match, the last wins.
		String base = null;
		for (JsonNode v : rw(200, "GET", "volumes", null)) {
			if (v.get("label").getTextValue().equals("Volume_1")) {
				base = v.get("volumeRef").getTextValue();
			}
		}
		// useFreeRepositoryVolumes is true; only the first returned candidate is checked.
		JsonNode single = rw(200, "POST", "repositories/concat/single", "{\"candidateRequest\":{\"baseVolumeRef\":\"" + base
				+ "\",\"percentCapacity\":20},\"useFreeRepositoryVolumes\":true}").get(0);
		assertTrue(single.toString(), single.get("samePool").getBooleanValue() && single.get("capacityMatch").getBooleanValue());
		assertEquals(group, single.get("volumeGroupId").getTextValue());
		// 20 % of 1024 GiB is 204.8 GiB, which rounds up to 52 units of 4 GiB, or 208 GiB.
		assertEquals(208 * GIB, number(single, "capacity")); // 20 % of 1 TiB, rounded up to whole 4 GiB
		// Two candidate requests, one for a plain base volume and one for the thin volume, give
		// two candidates.
		JsonNode multiple = rw(200, "POST", "repositories/concat/multiple", "{\"candidateRequests\":[{\"baseVolumeRef\":\""
				+ base + "\",\"percentCapacity\":20},{\"baseVolumeRef\":\"" + thin.get("volumeRef").getTextValue()
				+ "\",\"percentCapacity\":10,\"concatVolumeType\":\"thinVolume\"}],\"useFreeRepositoryVolumes\":true}");
		assertEquals(2, multiple.size());

		// additionalCapacity 4294967296 is 4 GIB, so the repository grows from 12 to 16 GIB, and
		// the thin volume's provisioned capacity below shows the same 16.
		JsonNode expanded = rw(200, "POST", "repositories/concat/" + repository + "/expand", "{\"repositoryRef\":\""
				+ repository + "\",\"expansionCandidate\":{\"candType\":\"expansion\",\"expansionDescriptor\":"
				+ "{\"additionalCapacity\":4294967296}}}");
		assertEquals(16 * GIB, number(expanded, "aggregateCapacity"));
		assertEquals(16 * GIB, number(rw(200, "GET", "thin-volumes/" + thin.get("volumeRef").getTextValue(), null),
				"currentProvisionedCapacity"));
		// Deleting the thin volume leaves the disk pool as the test found it.
		rw(204, "DELETE", "thin-volumes/" + thin.get("volumeRef").getTextValue(), null);
	}
}
