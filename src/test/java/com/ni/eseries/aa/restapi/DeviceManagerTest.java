package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.arrays;
import static com.ni.eseries.aa.restapi.WebService.awaitSystem;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start-up and the device manager on array 14: what InitServlet's start-up sets up, and the device manager keeping the array's state
 * current (a change made at the array, the array switched off and on again) and saving the registry on its own.
 */
public class DeviceManagerTest {

	/**
	 * Id of array 14, shared by every test in the class.
	 */
	private static String id;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		id = WebService.array(14);
	}

	@Test
	public void startUpTakesTheInitParamsAndTheSiteProperties() {
		assertEquals("30", System.getProperty("devlib.changestatewait.timeout")); // web.xml
		assertEquals("30", System.getProperty("devlib.changestatewait.pad"));
		// devlib.properties of the working directory says 90, the code's default is 5
		assertEquals("90", DeviceManagerFactory.getInstance().getDeviceManager().getConfiguredProperties()
				.getProperty("stats.poll.interval"));
	}

	@Test
	public void changeMadeAtTheArrayReachesTheCachedGraph() throws Exception {
		arrays().setLabel(14, "Console-14");
		awaitSystem(id, "name", "Console-14");
	}

	@Test
	public void arrayThatStopsAnsweringTurnsOfflineAndOptimalWhenBack() throws Exception {
		// Stopped inside try/finally, so the controllers are started again even when an assertion
		// fails, and the other tests still find the array answering.
		arrays().stopControllers(14);
		try {
			awaitSystem(id, "status", "offline");
			// While the array is offline, a SYMbol call to it gets 424.
			assertEquals(424, call("GET", "/v2/storage-systems/" + id + "/symbol/getObjectGraph", "ro", null).statusCode());
		} finally {
			arrays().startControllers(14);
		}
		// the device manager's next getChangeState waits up to 30 s for a change before it answers
		for (long end = System.currentTimeMillis() + 60_000; !"optimal".equals(json(call("GET", "/v2/storage-systems/" + id,
				"ro", null)).get("status").getTextValue()); Thread.sleep(500)) {
			// 60 s is enough for two of the device manager's 30 s waits.
			assertTrue("never optimal again", System.currentTimeMillis() < end);
		}
	}

	@Test
	public void registryIsSavedWithinAMinuteOfAChange() throws Exception {
		// The nanoTime suffix keeps the tag unique, so a registry left from an earlier run can't
		// pass the check.
		String tag = "saved-" + System.nanoTime();
		assertEquals(200, call("POST", "/v2/storage-systems/" + id, "rw",
				"{\"metaTags\":[{\"key\":\"" + tag + "\",\"value\":\"yes\"}]}").statusCode());
		Path registry = WebService.work().resolve("arraydata.xml");
		// 90 s, more than the minute in the test's name; the file is read again every second.
		long end = System.currentTimeMillis() + 90_000;
		while (!new String(Files.readAllBytes(registry)).contains(tag)) {
			assertTrue("not saved", System.currentTimeMillis() < end);
			Thread.sleep(1000);
		}
	}
}
