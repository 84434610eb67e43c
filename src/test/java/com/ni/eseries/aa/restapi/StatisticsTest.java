/*
 * Checks the statistics of array 9 while StatsManager polls it every second. start reads
 * devlib.properties from the working directory and restarts the polling at POLL_SECONDS, keeping
 * the file's history setting; restorePolling puts the file's interval back after the class. Raw
 * counters are read with usecache=false and compared across a pause. Analysed rates and history
 * depend on the poller, so those tests poll until enough entries appear. The volumes in the object
 * graph's LUN mappings decide which volumes must show activity. The last test removes array 3 and
 * adds it again under its id, then reads its history.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ni.eseries.aa.devicemgt.StatsManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;

/**
 * Raw, analysed and historical statistics of array 9 while the stand-in array works and
 * StatsManager polls it.
 */
public class StatisticsTest {

	/** The poll interval while this class runs, in seconds (devlib.properties has 90 s, too long for a test). */
	private static final int POLL_SECONDS = 1;

	/**
	 * Holds devlib.properties. It is filled in start and read again in restorePolling, so start
	 * must have loaded it.
	 */
	private static final Properties site = new Properties();
	/**
	 * The path prefix of array 9, set in start.
	 */
	private static String s;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		s = "/v2/storage-systems/" + WebService.array(9);
		// The history setting is passed unchanged to both init calls, so only the poll interval
		// differs while this class runs.
		try (Reader r = Files.newBufferedReader(WebService.work().resolve("devlib.properties"))) {
			site.load(r);
		}
		// restarts the polling as InitServlet starts it, with a shorter interval
		StatsManager.init(DeviceManagerFactory.getInstance().getDeviceManager(), POLL_SECONDS,
				Integer.parseInt(site.getProperty("stats.poll.save.history")));
	}

	@AfterClass
	public static void restorePolling() {
		// Puts back the file's interval so later classes see the usual polling. It relies on site
		// having been loaded by start.
		StatsManager.init(DeviceManagerFactory.getInstance().getDeviceManager(),
				Integer.parseInt(site.getProperty("stats.poll.interval")),
				Integer.parseInt(site.getProperty("stats.poll.save.history")));
	}

	private static JsonNode get(String path) throws Exception {
		return WebService.get(s + path);
	}

	/** The refs of array 9's volumes that are mapped to a host, a host group or the default group. */
	private static Set<String> mappedVolumes() throws Exception {
		Set<String> ret = new HashSet<>();
		// Reads the whole object graph and takes each lunMapping's volumeRef. A volume mapped more
		// than once appears once in the set.
		for (JsonNode m : get("/graph").get("storagePoolBundle").get("lunMapping")) {
			ret.add(m.get("volumeRef").getTextValue());
		}
		return ret;
	}

	/** Polls the path until it answers a non-empty list (the polling needs two samples for rates). */
	private static JsonNode awaitList(String path, int min) throws Exception {
		JsonNode list = null;
		// Checks every 500 ms for up to 30 s; the sleep runs after each check that falls short.
		// The loop returns once the list has at least min entries, and on timeout the last list
		// read goes into the message.
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(500)) {
			list = get(path);
			if (list.size() >= min) {
				return list;
			}
		}
		throw new AssertionError(path + " never had " + min + " entries: " + list);
	}

	@Test
	public void rawCountersGrowAsTheArrayWorks() throws Exception {
		JsonNode first = get("/drive-statistics?usecache=false");
		assertTrue(first.toString(), first.size() > 0);
		// Waits a little over one second, so that every drive has done more work by the second
		// read.
		Thread.sleep(1100);
		Map<String, JsonNode> second = new HashMap<>();
		for (JsonNode d : get("/drive-statistics?usecache=false")) {
			second.put(d.get("diskId").getTextValue(), d);
		}
		for (JsonNode d : first) {
			JsonNode later = second.get(d.get("diskId").getTextValue());
			// Every drive read again must show more read ops and more written bytes with an
			// unchanged lastResetTime, so the counters grew without a reset.
			assertTrue(later.toString(), later.get("readOps").getDoubleValue() > d.get("readOps").getDoubleValue());
			assertTrue(later.toString(), later.get("writeBytes").getDoubleValue() > d.get("writeBytes").getDoubleValue());
			assertEquals(d.get("lastResetTime"), later.get("lastResetTime"));
		}
		Set<String> mapped = mappedVolumes();
		for (JsonNode v : get("/volume-statistics?usecache=false")) {
			boolean busy = v.get("readOps").getDoubleValue() > 0;
			// A volume reads as busy exactly when it is mapped: mapped volumes must show reads and
			// unmapped ones none.
			assertEquals(v.toString(), mapped.contains(v.get("volumeId").getTextValue()), busy);
		}
	}

	@Test
	public void idListAnswersTheKnownIdsAndLeavesOutAnUnknownOne() throws Exception {
		String volume = get("/volume-statistics?usecache=false").get(0).get("volumeId").getTextValue();
		String drive = get("/drive-statistics?usecache=false").get(0).get("diskId").getTextValue();
		// A 40-character id that no volume or drive has.
		String unknown = "0123456789012345678901234567890123456789";
		// Both the direct read and the cached answer are checked. The cache may not hold the known
		// id yet, so each answer is only held to at most one entry, and only the known id.
		for (String cache : new String[] {"false", "true"}) {
			JsonNode volumes = get("/volume-statistics/" + volume + "," + unknown + "?usecache=" + cache);
			assertTrue(volumes.toString(), volumes.size() <= 1);
			for (JsonNode v : volumes) {
				assertEquals(volume, v.get("volumeId").getTextValue());
			}
			JsonNode drives = get("/drive-statistics/" + unknown + "," + drive + "?usecache=" + cache);
			assertTrue(drives.toString(), drives.size() <= 1);
			for (JsonNode d : drives) {
				assertEquals(drive, d.get("diskId").getTextValue());
			}
		}
		// Read directly, the known id is always answered, so there is exactly one entry.
		assertEquals(1, get("/volume-statistics/" + volume + "," + unknown + "?usecache=false").size());
		assertEquals(0, get("/analysed-drive-statistics/" + unknown).size());
	}

	@Test
	public void analysedRatesComeFromTwoSamplesOfTheMappedVolumes() throws Exception {
		JsonNode volumes = awaitList("/analysed-volume-statistics", 1);
		Set<String> mapped = mappedVolumes();
		for (JsonNode v : volumes) {
			// Counting as busy needs both read IOPS and combined throughput above zero.
			boolean busy = v.get("readIOps").getDoubleValue() > 0 && v.get("combinedThroughput").getDoubleValue() > 0;
			assertEquals(v.toString(), mapped.contains(v.get("volumeId").getTextValue()), busy);
		}
		JsonNode drives = awaitList("/analysed-drive-statistics", 1);
		for (JsonNode d : drives) {
			assertTrue(d.toString(), d.get("writeIOps").getDoubleValue() > 0);
		}
		String one = drives.get(0).get("diskId").getTextValue();
		// Asking for one drive's id returns just that drive.
		assertEquals(1, get("/analysed-drive-statistics/" + one).size());
	}

	@Test
	public void historyBuildsUpBetweenPollsWithinTheTimeWindow() throws Exception {
		JsonNode types = get("/historical-statistics/supported-types");
		// The list is compared as JSON text, so the order of the types matters.
		assertEquals("[\"storageSystem\",\"volume\",\"controller\"]", types.toString());
		JsonNode before = get("/historical-statistics?type=storageSystem").get("systemStats");
		// Waits for two more saved samples than there were, and at least three in all, so the
		// history grows while the test watches. With 1 saved, for example, it waits for 3.
		int expected = Math.max(before.size() + 2, 3);
		JsonNode after = null;
		for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(500)) {
			after = get("/historical-statistics?type=storageSystem").get("systemStats");
			if (after.size() >= expected) {
				break;
			}
		}
		assertTrue(after.toString(), after.size() >= expected);
		JsonNode last = after.get(after.size() - 1);
		assertTrue(last.toString(), last.get("readIOps").getDoubleValue() > 0);
		// observedTimeInMS arrives as a JSON string, so it is parsed to a long.
		long lastMs = Long.parseLong(last.get("observedTimeInMS").getTextValue());
		// the window holds what was saved from the last sample's time on, and only the types asked for
		JsonNode window = get("/historical-statistics?type=storageSystem,controller&start=" + lastMs);
		assertTrue(window.toString(), window.get("systemStats").size() >= 1);
		// Starting at the last sample's time leaves out the earlier entries, so the window is
		// smaller than the full history.
		assertTrue(window.toString(), window.get("systemStats").size() < after.size());
		// volume was not among the asked types, so volumes is JSON null rather than an empty list.
		assertTrue(window.toString(), window.get("volumes").isNull());
		assertTrue(window.toString(), window.get("controllerStats").size() >= 1);
		// An end one hour (3 600 000 ms) before the last sample leaves no volume entries.
		assertEquals(0, get("/historical-statistics?type=volume&end=" + (lastMs - 3_600_000)).get("volumes").size());
		assertEquals(422, call("GET", s + "/historical-statistics?type=bogus", "ro", null).statusCode());
	}

	@Test
	public void historyIsReadAgainWhenTheArrayIsRemovedAndAddedUnderItsId() throws Exception {
		String id = WebService.array(3);
		String history = "/v2/storage-systems/" + id + "/historical-statistics?type=storageSystem";
		// The history is read once before the removal and once after the array is added again
		// under the same id.
		WebService.get(history);
		assertEquals(204, call("DELETE", "/v2/storage-systems/" + id, "rw", null).statusCode());
		WebService.addAgain(3, id);
		WebService.get(history);
	}
}
