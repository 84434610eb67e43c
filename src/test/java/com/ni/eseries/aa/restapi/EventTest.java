/*
 * Checks array 9's events in two ways. The first is a long-polling GET on /events that answers
 * once something newer than lastKnown exists. The second is the MEL endpoints, which read the
 * event log from the array or from its cached copy. renameAVolume makes the change both depend on,
 * labelling a volume through the SYMbol tunnel with a label made unique from the clock.
 * FailureTest also uses newest and getLater to follow global events. start must run first because
 * it sets s.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.get;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Following the events of array 9 and reading and clearing its event log (MEL), which the MEL
 * manager keeps in its database.
 */
public class EventTest {

	/**
	 * Base path of array 9, built once in start from the id WebService.array(9) gives.
	 */
	private static String s;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		s = "/v2/storage-systems/" + WebService.array(9);
	}

	/** The highest event number in the list, or the given one when there is none. */
	static long newest(JsonNode events, long none) {
		// Starting from none lets the caller pass the lastKnown it already used, so an empty
		// answer keeps the same position instead of falling back to zero.
		long ret = none;
		for (JsonNode e : events) {
			// eventNumber arrives as text and is parsed to a long; a non-numeric value throws
			// NumberFormatException.
			ret = Math.max(ret, Long.parseLong(e.get("eventNumber").getTextValue()));
		}
		return ret;
	}

	/** A GET as the read-only user that runs while the caller goes on. */
	static CompletableFuture<HttpResponse<String>> getLater(String path) {
		// Goes through WebService.http.sendAsync rather than call, so the Basic header is built
		// here from ro:ro in Base64.
		HttpRequest r = HttpRequest.newBuilder(URI.create(WebService.base() + path)).header("Accept", "application/json")
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("ro:ro".getBytes())).build();
		return WebService.http.sendAsync(r, HttpResponse.BodyHandlers.ofString());
	}

	/** Renames volume 1 of array 9 through the SYMbol tunnel to a label of its own; the volume's ref. */
	private static String renameAVolume(String label) throws Exception {
		// The first listed volume is renamed every time, so events from other tests may name the
		// same volume. The caller therefore matches the label as well as the ref.
		String volume = get(s + "/volumes").get(0).get("id").getTextValue();
		HttpResponse<String> r = call("POST", s + "/symbol/setVolumeUserLabel?verboseErrorResponse=true", "rw",
				"{\"volumeRef\":\"" + volume + "\",\"label\":\"" + label + "\"}");
		assertEquals(r.body(), 200, r.statusCode());
		return volume;
	}

	@Test
	public void changeToTheArrayArrivesOnAWaitingRequest() throws Exception {
		// lastKnown=-1 with wait=0 answers at once with what is there. The second call must then
		// be empty, which shows last is current before the wait starts.
		long last = newest(get(s + "/events?lastKnown=-1&wait=0"), 0);
		assertEquals(0, get(s + "/events?lastKnown=" + last + "&wait=0").size());
		CompletableFuture<HttpResponse<String>> waiting = getLater(s + "/events?lastKnown=" + last + "&wait=30");
		// The pause lets the waiting request reach the service before the rename is made.
		Thread.sleep(500);
		String label = "Renamed_" + (System.currentTimeMillis() % 100000);
		long asked = System.currentTimeMillis();
		String volume = renameAVolume(label);
		// Each pass blocks on the current request. An answer without the renamed volume moves
		// lastKnown to its newest event and waits again for up to 10 seconds, until 20 seconds
		// after the rename.
		for (long end = asked + 20_000; System.currentTimeMillis() < end;) {
			HttpResponse<String> r = waiting.get();
			assertEquals(r.body(), 200, r.statusCode());
			for (JsonNode e : json(r)) {
				for (JsonNode o : e.path("modifiedObjects")) {
					// path returns an empty node for events without modifiedObjects, so those are
					// skipped instead of throwing.
					if (volume.equals(o.get("id").getTextValue()) && label.equals(o.get("userFriendlyId").getTextValue())) {
						assertEquals("objectGraphChangeEvent", e.get("eventType").getTextValue());
						assertTrue(System.currentTimeMillis() - asked < 20_000);
						return;
					}
				}
			}
			waiting = getLater(s + "/events?lastKnown=" + newest(json(r), last) + "&wait=10");
		}
		throw new AssertionError("no event for the renamed volume");
	}

	@Test
	public void eventLogListsNewestFirstFromTheArrayAndFromTheCache() throws Exception {
		renameAVolume("Logged_" + (System.currentTimeMillis() % 100000));
		JsonNode available = get(s + "/mel-events/available");
		long end = Long.parseLong(available.get("endingSeqNum").getTextValue());
		JsonNode two = get(s + "/mel-events?count=2");
		assertEquals(2, two.size());
		// Sequence numbers are compared as text. With end = 500, the two newest entries must be
		// 500 and then 499.
		assertEquals(Long.toString(end), two.get(0).get("sequenceNumber").getTextValue());
		assertEquals(Long.toString(end - 1), two.get(1).get("sequenceNumber").getTextValue());
		// Reading one entry from startSequenceNumber end − 1 must give the same entry as the
		// second of the two newest.
		JsonNode one = get(s + "/mel-events?startSequenceNumber=" + (end - 1) + "&count=1");
		assertEquals(1, one.size());
		assertEquals(two.get(1), one.get(0));
		// what was read from the array is in the MEL manager's database now
		assertEquals(two, get(s + "/mel-events?count=2&cacheOnly=true"));
		// An empty answer passes this loop, since only the entries returned are checked for
		// priorityCritical.
		for (JsonNode e : get(s + "/mel-events?critical=true&count=1000")) {
			assertEquals("priorityCritical", e.get("priority").getTextValue());
		}
	}

	@Test
	public void deleteClearsTheCacheAndResetsTheArraysLog() throws Exception {
		renameAVolume("Cleared_" + (System.currentTimeMillis() % 100000));
		// before is the last sequence number before clearing. Anything in the cache afterwards
		// must be newer than it.
		long before = Long.parseLong(get(s + "/mel-events/available").get("endingSeqNum").getTextValue());
		assertTrue(get(s + "/mel-events?count=5").size() > 0);
		HttpResponse<String> r = call("DELETE", s + "/mel-events?clearCache=true&resetMel=true", "rw", null);
		assertEquals(r.body(), 204, r.statusCode());
		for (JsonNode e : get(s + "/mel-events?cacheOnly=true&count=1000")) {
			assertTrue(e.toString(), Long.parseLong(e.get("sequenceNumber").getTextValue()) > before);
		}
		// the array's log holds only the entry that says it was cleared
		JsonNode log = get(s + "/mel-events?count=1000");
		assertEquals(log.toString(), 1, log.size());
		assertEquals("Event log cleared", log.get(0).get("description").getTextValue());
		JsonNode available = get(s + "/mel-events/available");
		assertEquals(available.get("startingSeqNum"), available.get("endingSeqNum"));
	}
}
