/*
 * Runs the web service in embedded mode in this JVM, beside one array, a dom0 with its download
 * manager, and a SYMbol proxy port. Setup starts the parts in order because each later one reads
 * the ports the earlier ones have bound: the array first on a free port, then the dom0, and then
 * the service, which gets the proxy and activemq ports through its environment. Setup then waits
 * until device 1 is optimal. The tests check that the registry is fixed, that an rw log-in passes
 * its password to the array, what the proxy forwards, sends to the dom0 or refuses, and that
 * firmware uploads arrive at the download manager intact. Firmware tests share the count in taken,
 * which received advances as it takes each new package.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.awaitSystem;
import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static com.ni.eseries.aa.restapi.WebService.login;
import static com.ni.eseries.aa.restapi.WebService.retcode;
import static com.ni.eseries.aa.restapi.WebService.upload;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.RPCError;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SAData;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.array.StandInArrays;
import standin.client.SymbolCall;
import standin.dom0.Dom0;
import standin.dom0.DownloadManager;

/**
 * Embedded mode, in a JVM of its own whose host names come from src/test/resources/embedded/hosts:
 * the web service manages the stand-in array beside it as device "1", serves the SYMbol proxy, and streams firmware
 * packages to the stand-in dom0 download manager.
 */
public class EmbeddedModeIT {

	/**
	 * The array the service manages as device "1"; its first WWN is the one device 1 must report.
	 */
	private static StandInArrays array;
	/**
	 * Consulted for the controller time a forwarded call sets and for the packages firmware
	 * uploads deliver.
	 */
	private static Dom0 dom0;
	/**
	 * The port the service serves the SYMbol proxy on, which viaProxy connects to.
	 */
	private static int proxyPort;
	/**
	 * The firmware package file, read once in start and reused by the firmware tests, whole or cut
	 * short.
	 */
	private static byte[] dlp;
	/**
	 * How many of the download manager's packages received has already handed out; the manager's
	 * list only grows, so this is the index of the next new one.
	 */
	private static int taken;

	@BeforeClass
	public static void start() throws Exception {
		Properties o = new Properties();
		o.setProperty("standin.password", "rw"); // the realm user rw's, which an rw log-in hands to the array
		// Port 0 lets the array bind any free port; the real one is then handed to the service as
		// a system property.
		o.setProperty("devmgr.symbol.port", "0");
		// Host names, which resolve through the hosts file this JVM uses.
		o.setProperty("standin.addresses", "eos-this,eos-alt");
		array = StandInArrays.start(o);
		System.setProperty("devmgr.symbol.port", Integer.toString(array.getPort()));
		Properties d = new Properties();
		d.setProperty("address", "dom0-this");
		// A fresh temporary directory where the dom0 writes the packages it receives, so files
		// from earlier runs are absent.
		d.setProperty("store", Files.createTempDirectory("dom0").toString());
		dom0 = Dom0.start(d);
		System.setProperty("sam.symbolserver", "true");
		Map<String, Object> env = new HashMap<>();
		// Binding two sockets to port 0 and closing them yields two free port numbers; they are
		// closed before startEmbedded so the service can bind them itself.
		try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
			proxyPort = a.getLocalPort();
			env.put("server.symbol.port", Integer.toString(proxyPort));
			env.put("activemq-port", b.getLocalPort());
		}
		WebService.startEmbedded(env);
		// Tests begin only once device 1 is managed and optimal.
		awaitSystem("1", "status", "optimal");
		dlp = Files.readAllBytes(Paths.get("src/test/resources/embedded/cfw-08.30.00.00.dlp"));
	}

	/** A SYMbol call through the proxy port, as a native client makes it. */
	private static Object viaProxy(String password, String procedure, Object arg) throws Exception {
		// Each call opens its own connection and select manager. try-with-resources closes the
		// client before the finally block stops the manager, including when the call throws. The
		// result is the procedure's answer, either a return value or a ReturnCode, while an
		// RPCError propagates to the caller.
		SelectManager mgr = new SelectManager("proxy client");
		try (NIORPCClient client = new NIORPCClient(mgr, SocketChannel.open(new InetSocketAddress("127.0.0.1", proxyPort)))) {
			return SymbolCall.call(client, password, NIORPCClient.api.getProcByName(procedure), arg);
		} finally {
			mgr.stop();
		}
	}

	private static String label() throws Exception {
		// Reads the name the service reports for device 1, which is how a label set through the
		// proxy becomes visible.
		return json(call("GET", "/v2/storage-systems/1", "ro", null)).get("name").getTextValue();
	}

	@Test
	public void theArrayIsDevice1AndTheRegistryCannotChange() throws Exception {
		JsonNode systems = json(call("GET", "/v2/storage-systems", "ro", null));
		assertEquals(1, systems.size());
		assertEquals(array.getWwns().get(0), systems.get(0).get("wwn").getTextValue());
		assertEquals(2, json(call("GET", "/v2/storage-systems/1/graph", "ro", null)).get("controller").size());
		// Adding an array is refused in this mode with a retcode that names it, and so is setting
		// a stored password on device 1.
		HttpResponse<String> r = call("POST", "/v2/storage-systems", "rw",
				"{\"controllerAddresses\":[\"127.0.19.21\",\"127.0.19.22\"],\"password\":\"rw\"}");
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals("operationNotSupportedInSAM", json(r).get("retcode").getTextValue());
		r = call("POST", "/v2/storage-systems/1", "rw", "{\"storedPassword\":\"rw\"}");
		assertEquals("operationNotSupportedInSAM", json(r).get("retcode").getTextValue());
	}

	@Test
	public void anRwLoginHandsItsPasswordToTheArray() throws Exception {
		// Validating before any rw log-in leaves the status invalid; the log-in below then gives
		// the service the array password "rw" and a second validation turns it valid, so these
		// steps must run in this order.
		call("POST", "/v2/storage-systems/1/validatePassword", "rw", null);
		awaitSystem("1", "passwordStatus", "invalid");
		assertEquals(200, login(HttpClient.newHttpClient(), "rw", "rw").statusCode());
		call("POST", "/v2/storage-systems/1/validatePassword", "rw", null);
		awaitSystem("1", "passwordStatus", "valid");
	}

	@Test
	public void theProxyForwardsCallsWithTheArrayPasswordAndRefusesOthers() throws Exception {
		assertEquals(array.getWwns().get(0), ((SAData) viaProxy("rw", "getSAData", null)).getSaId().getWorldWideName());
		// A wrong password comes back as a return code, not as an exception, and the label stays
		// unchanged.
		assertEquals(ReturnCode.authFailPassword, viaProxy("wrong", "setSAUserLabel", "Refused"));
		assertEquals(ReturnCode.ok, viaProxy("rw", "setSAUserLabel", "ViaProxy"));
		// The label set through the proxy reaches the service's view some time later, so this
		// polls every 200 ms for up to 10 s before the final check.
		for (long end = System.currentTimeMillis() + 10_000; !"ViaProxy".equals(label())
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(200);
		}
		assertEquals("ViaProxy", label());
	}

	@Test
	public void theProxySendsListedProceduresToDom0AndKeepsFirmwareOnes() throws Exception {
		assertEquals(ReturnCode.ok, viaProxy("rw", "setControllerTime", 1700000000L));
		// The dom0 received the call, and its clock is within 10 s of the time sent.
		assertTrue(Math.abs(dom0.getControllerTime() - 1700000000L) < 10);
		try {
			viaProxy("rw", "setControllerTime", -5L); // dom0 refuses it as invalid params
			fail();
		} catch (RPCError e) {
			// The dom0's refusal reaches the native client as PROC_UNAVAILABLE.
			assertEquals(RPCError.ErrorType.PROC_UNAVAILABLE, e.getType());
		}
		try {
			viaProxy("rw", "activateStagedControllerFirmware", null);
			fail("a cfw procedure reached the controller");
		} catch (RPCError e) {
			assertEquals(RPCError.ErrorType.PROC_UNAVAILABLE, e.getType()); // refused at the proxy
		}
	}

	@Test
	public void firmwareArrivesWholeAtTheDownloadManagerStagedUnlessNostage() throws Exception {
		// The file goes in the multipart part named dlpfile; without nostage the download manager
		// marks the package staged.
		assertEquals(200, upload("/v2/embedded-firmware", "rw", "dlpfile", "cfw.dlp", dlp).statusCode());
		DownloadManager.Package staged = received();
		assertArrayEquals(dlp, Files.readAllBytes(staged.file.toPath()));
		assertTrue(staged.staged);
		// With nostage=true the package arrives at full size but unstaged.
		assertEquals(200, upload("/v2/embedded-firmware?nostage=true", "rw", "dlpfile", "cfw.dlp", dlp).statusCode());
		DownloadManager.Package loaded = received();
		assertEquals(dlp.length, loaded.size);
		assertFalse(loaded.staged);
	}

	/** The package the download manager has received since the last call (it stores it after the upload's answer). */
	private static DownloadManager.Package received() throws Exception {
		// Polls every 50 ms for up to 10 s until the list grows past taken, then requires exactly
		// one new package and advances taken. Because taken counts cumulatively, calls must follow
		// the uploads one by one.
		List<DownloadManager.Package> packages = dom0.getDownloadManager().getPackages();
		for (long end = System.currentTimeMillis() + 10_000; packages.size() == taken
				&& System.currentTimeMillis() < end; packages = dom0.getDownloadManager().getPackages()) {
			Thread.sleep(50);
		}
		assertEquals(taken + 1, packages.size());
		return packages.get(taken++);
	}

	@Test
	public void firmwareUploadErrors() throws Exception {
		// short uploads, so that a refusal doesn't cut one off
		byte[] truncated = Arrays.copyOf(dlp, 100); // shorter than the header its preamble announces
		// A file in a part other than dlpfile counts as no file, whatever its content.
		assertEquals("noFirmwareFileSpecified", retcode(upload("/v2/embedded-firmware", "rw", "other", "cfw.dlp", truncated)));
		// The same 100 bytes in the expected part get a different retcode, so the part name is
		// checked first.
		assertEquals("firmwareDowngradeError", retcode(upload("/v2/embedded-firmware", "rw", "dlpfile", "cfw.dlp", truncated)));
		byte[] unsigned = Arrays.copyOf(dlp, 100);
		// Changing the first byte gives a different retcode than the truncation alone.
		unsigned[0] = 'X';
		assertEquals("invalidFirmwareFile", retcode(upload("/v2/embedded-firmware", "rw", "dlpfile", "cfw.dlp", unsigned)));
	}

}
