/*
 * Fails parts of array 9 through the SYMbol tunnel and checks each way the failure shows up. The
 * checks cover a global status event caught with EventTest's long-polling helpers, the array's
 * status, the /failures list with and without details, and the newest critical MEL entry.
 * failureOf picks one object's failure out of a list by objectRef. The steps build on each other:
 * the list goes from empty to holding the drive, then two entries once a controller fails. The
 * second test works the failure manager's debug list through the platform MBean server in the same
 * JVM.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.get;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The failure list of array 9 after one of its drives and then a controller failed, and the
 * failure manager's MBean.
 */
public class FailureTest {

	/**
	 * The array's id, needed to match storageSystemId in global events; set in start together with
	 * s.
	 */
	private static String id;
	private static String s;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		id = WebService.array(9);
		s = "/v2/storage-systems/" + id;
	}

	private static HttpResponse<String> fail(String procedure, String ref) throws Exception {
		// The object's ref is sent as the whole request body.
		return call("POST", s + "/symbol/" + procedure + "?verboseErrorResponse=true", "rw", ref);
	}

	/** The failure of that object in the list, or null. */
	private static JsonNode failureOf(JsonNode failures, String ref) {
		// Returns the first failure whose objectRef matches. Callers dereference the result, so a
		// missing entry fails with NullPointerException.
		for (JsonNode f : failures) {
			if (ref.equals(f.get("objectRef").getTextValue())) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void failedDriveAndControllerAreListedWithTheirDetails() throws Exception {
		JsonNode graph = get(s + "/graph");
		JsonNode drive = null;
		for (JsonNode d : graph.get("drive")) {
			// Keeps the first drive whose currentVolumeGroupRef is not only zeros. The drive ==
			// null check stops later matches from replacing it.
			if (!d.get("currentVolumeGroupRef").getTextValue().matches("0+") && drive == null) {
				drive = d;
			}
		}
		String driveRef = drive.get("driveRef").getTextValue();
		// The list must start empty and the array optimal, so every failure seen later comes from
		// this test.
		assertEquals(0, get(s + "/failures").size());
		assertEquals("optimal", get(s).get("status").getTextValue());

		// the array's new status arrives on a request waiting for global events
		long last = EventTest.newest(get("/v2/events?lastKnown=-1&wait=0"), 0);
		CompletableFuture<HttpResponse<String>> waiting = EventTest.getLater("/v2/events?lastKnown=" + last + "&wait=30");
		Thread.sleep(500);
		HttpResponse<String> r = fail("setDriveToFailed", driveRef);
		assertEquals(r.body(), 200, r.statusCode());
		boolean seen = false;
		// Loops until an event for this array reports needsAttn or 20 seconds pass. seen is ORed,
		// so one match stays true, and each round moves lastKnown past what it read.
		for (long end = System.currentTimeMillis() + 20_000; !seen && System.currentTimeMillis() < end;) {
			JsonNode events = json(waiting.get());
			for (JsonNode e : events) {
				seen |= id.equals(e.path("storageSystemId").getTextValue())
						&& "needsAttn".equals(e.path("currentStatus").getTextValue());
			}
			waiting = EventTest.getLater("/v2/events?lastKnown=" + EventTest.newest(events, last) + "&wait=10");
		}
		assertTrue("no status event for the failed drive", seen);
		assertEquals("needsAttn", get(s).get("status").getTextValue());

		JsonNode failure = failureOf(get(s + "/failures"), driveRef);
		assertEquals("failedDrive", failure.get("failureType").getTextValue());
		assertEquals("drive", failure.get("objectType").getTextValue());
		// Without details=true, objectData is null; with it, objectData holds the drive's own
		// record.
		assertTrue(failure.toString(), failure.get("objectData").isNull());
		JsonNode detailed = failureOf(get(s + "/failures?details=true"), driveRef);
		assertEquals(driveRef, detailed.get("objectData").get("driveRef").getTextValue());
		assertEquals("failed", detailed.get("objectData").get("status").getTextValue());
		JsonNode critical = get(s + "/mel-events?critical=true&count=1").get(0);
		assertEquals("Drive failed", critical.get("description").getTextValue());
		// componentSlot must equal the slot in the drive's physicalLocation from the graph read
		// before the failure.
		assertEquals(drive.get("physicalLocation").get("slot"), critical.get("componentSlot"));

		// a controller next; the last one that works can't be failed
		String a = graph.get("controller").get(0).get("controllerRef").getTextValue();
		String b = graph.get("controller").get(1).get("controllerRef").getTextValue();
		assertEquals(200, fail("setControllerToFailed", b).statusCode());
		JsonNode failures = get(s + "/failures?details=true");
		// The list now holds two failures: the drive and controller b.
		assertEquals(2, failures.size());
		JsonNode controller = failureOf(failures, b);
		assertEquals("offlineCtl", controller.get("failureType").getTextValue());
		assertEquals("controller", controller.get("objectType").getTextValue());
		assertEquals("failed", controller.get("objectData").get("status").getTextValue());
		// Failing a as well answers 422 and adds nothing to the list.
		assertEquals(422, fail("setControllerToFailed", a).statusCode());
		assertEquals(2, get(s + "/failures").size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void failureManagerKeepsDebugEntriesThroughItsMBean() throws Exception {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName("com.ni.eseries:type=Failure Manager");
		// invoke picks the operation by name and by the array of parameter type names passed next
		// to the arguments.
		server.invoke(name, "addDebugEntry", new Object[] {"failedDrive"}, new String[] {String.class.getName()});
		assertTrue(((List<String>) server.getAttribute(name, "DebugFailureEntries")).contains("failedDrive"));
		server.invoke(name, "removeDebugEntry", new Object[] {"failedDrive"}, new String[] {String.class.getName()});
		// Removing the only entry must leave the list empty, so no other debug entry may be
		// present beforehand.
		assertTrue(((List<String>) server.getAttribute(name, "DebugFailureEntries")).isEmpty());
	}
}
