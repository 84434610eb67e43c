/*
 * Checks that the SMS notifier sends exactly one message for each volume event on array 13.
 * startNotifier starts the SMS receiver on a free port and sets the notifier's URL property to
 * point at it. Only then does it create and start the notifier; stopNotifier stops both. The test
 * creates, renames and deletes a volume with a unique name and waits for the messages that mention
 * it.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;

import com.ni.eseries.aa.devicemgt.eventmgr.NotifierService;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.outside.SmsReceiver;

/**
 * The SMS notifier (as -DinitNotifier starts it) on the broker the web service started on its configured
 * port, sending one message to the SMS receiver for each volume added, changed or deleted on array 13.
 */
public class NotifierTest {

	private static SmsReceiver sms;
	private static NotifierService notifier;

	@BeforeClass
	public static void startNotifier() throws Exception {
		WebService.start();
		WebService.array(13);
		// Port 0 lets the receiver take a free port, which getPort then reports.
		sms = new SmsReceiver("127.0.0.1", 0).start();
		System.setProperty("notifier.sms.url", "http://127.0.0.1:" + sms.getPort() + "/Accounts/AC1/SMS/Messages.json");
		notifier = new NotifierService();
		notifier.start();
	}

	@AfterClass
	public static void stopNotifier() {
		notifier.stop();
		sms.stop();
	}

	/**
	 * Polls every 200 ms, for up to 30 s, until at least count messages contain name. It then
	 * waits one more second and reads again, so a late extra message still shows up and fails the
	 * caller's equality check.
	 */
	private static List<String> awaitMessages(String name, int count) throws Exception {
		List<String> mine = null;
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			mine = sms.getMessages().stream().filter(m -> m.contains(name)).collect(Collectors.toList());
			if (mine.size() >= count) {
				Thread.sleep(1000); // no more than that
				return sms.getMessages().stream().filter(m -> m.contains(name)).collect(Collectors.toList());
			}
		}
		throw new AssertionError("messages about " + name + ": " + mine);
	}

	@Test
	public void addingChangingAndDeletingAVolumeSendsOneMessageEach() throws Exception {
		String system = "/v2/storage-systems/" + WebService.array(13);
		String pool = json(call("GET", system + "/storage-pools", "ro", null)).get(0).get("id").getTextValue();
		// A random eight-character suffix keeps this run's messages apart from any others.
		String name = "sms-" + UUID.randomUUID().toString().substring(0, 8);

		HttpResponse<String> r = call("POST", system + "/volumes", "rw",
				"{\"poolId\":\"" + pool + "\",\"name\":\"" + name + "\",\"sizeUnit\":\"gb\",\"size\":1}");
		assertEquals(r.body(), 200, r.statusCode());
		String volume = json(r).get("id").getTextValue();
		assertEquals(List.of("15550100000: Volume Added: " + name), awaitMessages(name, 1));

		r = call("POST", system + "/volumes/" + volume, "rw", "{\"name\":\"" + name + "-b\"}");
		assertEquals(r.body(), 200, r.statusCode());
		// Filtering on the new name leaves out the earlier add message, so only the update is
		// expected.
		assertEquals(List.of("15550100000: Volume Update: " + name + "-b"), awaitMessages(name + "-b", 1));

		assertEquals(204, call("DELETE", system + "/volumes/" + volume, "rw", null).statusCode());
		// The update and delete messages both contain the new name, so two are expected, in that
		// order.
		assertEquals(List.of("15550100000: Volume Update: " + name + "-b", "15550100000: Volume Deleted: " + name + "-b"),
				awaitMessages(name + "-b", 2));
	}
}
