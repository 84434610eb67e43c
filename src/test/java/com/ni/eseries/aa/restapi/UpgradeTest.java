/*
 * Runs an UpdateService on the web service's own in-JVM broker; it reports devmgr 2.0 as current
 * and offers 2.1, and it is stopped after the class. versions reads one set from /v2/upgrade as
 * "context=version" of its first entry. run posts a download or reload and then polls /v2/events,
 * keeping the events whose correlationId matches, until a complete status arrives or 30 s pass.
 * The test checks that download stages 2.1 and that reload makes it current and empties the staged
 * set.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.outside.UpdateService;

/**
 * Upgrade: the versions asked of the update service over the broker, and a download and a reload whose progress it
 * reports as events of /v2/events.
 */
public class UpgradeTest {

	private static UpdateService updates;

	@BeforeClass
	public static void startUpdateService() throws Exception {
		WebService.start();
		// the web service's own broker, in this JVM
		updates = new UpdateService("vm://localhost?create=false", Collections.singletonMap("devmgr", "2.0"),
				Collections.singletonMap("devmgr", "2.1"), 50).start();
	}

	@AfterClass
	public static void stopUpdateService() throws Exception {
		updates.stop();
	}

	private static String versions(String set) throws Exception {
		JsonNode v = json(call("GET", "/v2/upgrade", "ro", null)).get(set);
		// Only the first entry counts, and an empty set gives "".
		return v.size() == 0 ? "" : v.get(0).get("context").getTextValue() + "=" + v.get(0).get("version").getTextValue();
	}

	/** Starts the download or reload and returns the statuses of its events, up to the one that completes it. */
	private static List<String> run(String path, String eventType) throws Exception {
		String id = json(call("POST", path, "rw", null)).get("correlationId").getTextValue();
		List<String> statuses = new ArrayList<>();
		// last holds the highest eventNumber read so far and is sent as lastKnown on each poll.
		long last = -1;
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end;) {
			for (JsonNode e : json(call("GET", "/v2/events?lastKnown=" + last + "&wait=2", "ro", null))) {
				last = Math.max(last, e.get("eventNumber").asLong());
				// path gives a missing node rather than null, so an event without a correlationId
				// yields null text and does not match.
				if (id.equals(e.path("correlationId").getTextValue())) {
					// Every event of this job must carry the expected type.
					assertEquals(eventType, e.get("eventType").getTextValue());
					statuses.add(e.get("status").getTextValue());
					if ("complete".equals(e.get("status").getTextValue())) {
						return statuses;
					}
				}
			}
		}
		throw new AssertionError(path + " never completed: " + statuses);
	}

	@Test
	public void versionsAreAnsweredAndDownloadAndReloadReportTheirProgressAsEvents() throws Exception {
		assertEquals("devmgr=2.0", versions("currentVersions"));
		assertEquals("", versions("stagedVersions"));

		// The download reports started, three inProgress and then complete.
		assertEquals(List.of("started", "inProgress", "inProgress", "inProgress", "complete"),
				run("/v2/upgrade/download?force=false", "softwareDownloadEvent"));
		assertEquals("devmgr=2.1", versions("stagedVersions"));

		assertEquals(List.of("started", "complete"), run("/v2/upgrade/reload", "softwareReloadEvent"));
		assertEquals("devmgr=2.1", versions("currentVersions"));
		assertEquals("", versions("stagedVersions"));
	}
}
