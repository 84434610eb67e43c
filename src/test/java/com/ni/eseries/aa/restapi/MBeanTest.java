/*
 * Reads attributes and invokes operations on the program's MBeans through a real JMX connector, so
 * the values take the same remote path a JMX console uses. start brings up the service, registers
 * array 14, starts an RMI connector server on the platform MBean server and connects a client to
 * it. stop closes the client, then the server. Each test checks one manager against actions taken
 * through the REST API, such as reading the event log, setting key values or running a discovery.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MBeans the program registers on the platform MBean server, read and called by a JMX client over a
 * connector (as jconsole or jcmd's agent would), with array 14 registered.
 */
public class MBeanTest {

	private static final String S = "/v2/storage-systems/";
	private static String id;
	private static JMXConnectorServer server;
	private static JMXConnector client;
	private static MBeanServerConnection jmx;

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
		id = WebService.array(14);
		// With no port in the URL the connector picks one; server.getAddress then gives the full
		// address the client connects to.
		server = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("service:jmx:rmi://127.0.0.1"), null,
				ManagementFactory.getPlatformMBeanServer());
		server.start();
		client = JMXConnectorFactory.connect(server.getAddress());
		jmx = client.getMBeanServerConnection();
	}

	@AfterClass
	public static void stop() throws Exception {
		client.close();
		server.stop();
	}

	private static Object get(String name, String attribute) throws Exception {
		return jmx.getAttribute(new ObjectName(name), attribute);
	}

	/**
	 * Builds the signature from the arguments' classes, mapping Integer to the primitive int so
	 * operations declared with int resolve. Any other argument must match the declared type
	 * exactly and must not be null.
	 */
	private static Object invoke(String name, String operation, Object... args) throws Exception {
		String[] signature = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			signature[i] = args[i] instanceof Integer ? "int" : args[i].getClass().getName();
		}
		return jmx.invoke(new ObjectName(name), operation, args, signature);
	}

	@Test
	public void deviceManagerCountsAndForcesAGraphUpdate() throws Exception {
		String m = "com.ni.eseries:type=MultiDeviceManager";
		// At least array 14 is online, and the total also counts any systems that are offline.
		assertTrue((Integer) get(m, "OnlineSystemCount") >= 1);
		assertTrue((Integer) get(m, "SystemCount") >= (Integer) get(m, "OnlineSystemCount"));
		assertTrue((Long) get(m, "RequestCount") > 0);
		// Forcing an update returns true for a registered id and false for an unknown one.
		assertEquals(true, invoke(m, "forceGraphUpdate", id));
		assertEquals(false, invoke(m, "forceGraphUpdate", "no-such-id"));
		assertTrue((Integer) get("com.ni.eseries:type=SelectManager,name=Device Selector Manager", "NumberOfChannels") > 0);
	}

	@Test
	public void melManagerCountsAnEventOnceTheLogIsRead() throws Exception {
		String mel = "com.ni.eseries:type=MelManager";
		String log = S + id + "/mel-events?count=1000";
		WebService.get(log); // what the array's log holds so far is in the MEL manager's database now
		// Converting through Number accepts either an int or a long result.
		long before = ((Number) invoke(mel, "getEventCount", id)).longValue();
		// Relabelling the array through the SYMbol pass-through adds one event, which the next log
		// read brings into the count.
		assertEquals(200, call("POST", S + id + "/symbol/setSAUserLabel", "rw", "MBean-14").statusCode());
		WebService.get(log);
		assertEquals(before + 1, ((Number) invoke(mel, "getEventCount", id)).longValue());
	}

	@Test
	public void keyValuesAndFailureManagerEntriesAreSetAndRemoved() throws Exception {
		String kv = "com.ni.eseries:type=KeyValueMgr";
		// A key unique to this run, so a rerun never meets an earlier entry.
		String key = "jmx-" + System.nanoTime();
		try {
			invoke(kv, "setKeyValue", key, "from JMX");
			assertEquals("from JMX", invoke(kv, "getKeyValue", key));
			assertEquals("from JMX", json(call("GET", "/v2/key-values/" + key, "ro", null)).get("value").getTextValue());
		} finally {
			// Runs even when an assertion fails, so the key does not stay in the store.
			invoke(kv, "remove", key);
		}
		String f = "com.ni.eseries:type=Failure Manager";
		invoke(f, "addDebugEntry", key);
		assertTrue(((List<?>) get(f, "DebugFailureEntries")).contains(key));
		invoke(f, "removeDebugEntry", key);
		assertTrue(!((List<?>) get(f, "DebugFailureEntries")).contains(key));
	}

	@Test
	public void discoveryManagerCountsTheAddressesOfADiscovery() throws Exception {
		// The range holds two addresses, so Total and TotalDone both reach 2 once discovery ends.
		String range = "{\"startIP\":\"127.0.0.141\",\"endIP\":\"127.0.0.142\"}";
		assertEquals(202, call("POST", "/v2/discovery", "rw", range).statusCode());
		// Polls every 200 ms, for up to 30 s, until the discovery is no longer running.
		for (long end = System.currentTimeMillis() + 30_000; json(call("GET", "/v2/discovery", "ro", null))
				.get("discoverProcessRunning").getBooleanValue(); Thread.sleep(200)) {
			assertTrue("discovery never ended", System.currentTimeMillis() < end);
		}
		String d = "com.loem.devicemgt:type=Discovery2Manager";
		assertEquals(2, get(d, "Total"));
		assertEquals(2, get(d, "TotalDone"));
	}
}
