/*
 * Exercises the ASUP endpoints of the web service end to end. The class setup starts the service,
 * registers array 13, starts a local mail receiver and an authenticating HTTP proxy on free ports,
 * and sets asup.http.url and asup.smtp.port to point at them. Each test posts settings to
 * /v2/asup, registers a client under a random subject and triggers a dispatch. The delivered
 * bundle is then found as an asupbundle_ temp file or as a saved mail, unpacked as a 7z archive
 * and checked by assertWhole. Tests share the receivers and tell their bundles apart by the
 * subject in the bundle's header entry.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ni.eseries.aa.devicemgt.asup.ASUPScheduler;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.codehaus.jackson.JsonNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.outside.HttpProxy;
import standin.outside.MailReceiver;

/**
 * ASUP ( settings, registrations, a bundle collected and delivered over HTTP to ASUPTestServlet, through a
 * proxy, by mail) and its scheduler (the dispatch scheduled from the settings), with array 13 registered.
 */
public class AsupTest {

	/**
	 * Bundle files modified before this moment are ignored by received(), so files left in the
	 * temp directory by earlier runs are not taken for this run's; the one-second margin keeps a
	 * file written right at class load inside the bound.
	 */
	private static final long start = System.currentTimeMillis() - 1000;
	private static File mailDir;
	/**
	 * Both receivers bind port 0 so the system picks a free port; the real ports are read back
	 * with getPort() for the properties and the proxy settings.
	 */
	private static MailReceiver mail;
	private static HttpProxy proxy;

	@BeforeClass
	public static void startReceivers() throws Exception {
		WebService.start();
		WebService.array(13);
		mailDir = Files.createTempDirectory("asup-mail").toFile();
		mail = new MailReceiver(InetAddress.getLoopbackAddress(), 0, mailDir).start();
		// The proxy requires the credentials given here; the proxy test sends the same pair
		// through the ASUP auth settings.
		proxy = new HttpProxy("127.0.0.1", 0, "proxyuser:proxypw").start();
		// Both properties are set before any test dispatches; the HTTP tests expect bundles under
		// the asupTest path of this web service, and the mail test expects them at the local
		// receiver's port.
		System.setProperty("asup.http.url", WebService.base() + "/asupTest/");
		System.setProperty("asup.smtp.port", Integer.toString(mail.getPort()));
	}

	@AfterClass
	public static void stopReceivers() throws Exception {
		mail.stop();
		proxy.stop();
		// Removes bundle files of this run that no test consumed; files a test matched were
		// already deleted in receivedOverHttp.
		for (File f : received()) {
			f.delete();
		}
	}

	/** The files ASUPTestServlet saved since the start. */
	private static File[] received() {
		return new File(System.getProperty("java.io.tmpdir")).listFiles(
				f -> f.getName().startsWith("asupbundle_") && f.lastModified() >= start);
	}

	private static HttpResponse<String> post(String path, String json) throws Exception {
		// Every write goes through the rw role.
		return call("POST", path, "rw", json);
	}

	private static void configure(String json) throws Exception {
		// The response body is the assertion message, so a refused setting shows the service's
		// error text.
		HttpResponse<String> r = post("/v2/asup", json);
		assertEquals(r.body(), 200, r.statusCode());
	}

	/** Registers a client with a subject of its own and returns the subject. */
	private static String register() throws Exception {
		// A random UUID makes each subject unique, so the HTTP and mail searches can pick this
		// client's bundle out of all delivered ones.
		String subject = "client-" + UUID.randomUUID();
		HttpResponse<String> r = post("/v2/asup/register",
				"{\"id\":\"" + subject + "\",\"modelName\":\"Model-T\",\"subjectName\":\"" + subject + "\",\"entries\":[]}");
		assertEquals(r.body(), 200, r.statusCode());
		// The service answers with the registered id as a bare JSON string.
		assertEquals(subject, json(r).getTextValue());
		return subject;
	}

	private static JsonNode dispatch(String id) throws Exception {
		// Sends dispatchType 3; the tests using this helper then wait for a bundle whose header
		// contains MANUAL_CSB.
		HttpResponse<String> r = post("/v2/asup/dispatch", "{\"id\":\"" + id + "\",\"dispatchType\":3}");
		assertEquals(r.body(), 200, r.statusCode());
		return json(r);
	}

	private static Map<String, String> entries(InputStream bundle) throws Exception {
		Map<String, String> entries = new HashMap<>();
		// Reads the whole stream into memory and opens it as a 7z archive; bytes that are not a
		// complete archive throw, which receivedOverHttp relies on to skip files still being
		// written.
		try (SevenZFile z = SevenZFile.builder().setByteArray(bundle.readAllBytes()).get()) {
			for (SevenZArchiveEntry e = z.getNextEntry(); e != null; e = z.getNextEntry()) {
				// Entry contents are decoded as UTF-8 and keyed by entry name; a repeated name
				// keeps the last entry.
				entries.put(e.getName(), new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return entries;
	}

	/** The entries of the bundle of that client that ASUPTestServlet saved (a temp file, removed here). */
	private static Map<String, String> receivedOverHttp(String subject, String kind) throws Exception {
		// Polls every 200 ms for up to 90 s; the sleep sits in the loop's update part, so the
		// first scan runs at once.
		for (long end = System.currentTimeMillis() + 90_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			for (File f : received()) {
				Map<String, String> entries;
				try (InputStream in = new FileInputStream(f)) {
					entries = entries(in);
				} catch (Exception e) {
					continue; // still being written, or another client's
				}
				String header = entries.get("x-header-data.txt");
				// A bundle matches only if its header names this subject's notification and the
				// expected kind, for example MANUAL_CSB for a manual dispatch or DAILY_CSB for the
				// scheduled one.
				if (header != null && header.contains(subject + " Notification") && header.contains(kind)) {
					// Deleting the matched file keeps later scans from parsing it again and leaves
					// only unconsumed files for stopReceivers.
					f.delete();
					return entries;
				}
			}
		}
		throw new AssertionError("no bundle of " + subject + " arrived");
	}

	private static void assertWhole(Map<String, String> entries) {
		// Each check uses the inspected value as its failure message, so a failure prints what was
		// actually received.
		assertTrue(entries.keySet().toString(), entries.keySet().containsAll(
				Arrays.asList("manifest.xml", "host-info.txt", "x-header-data.txt")));
		assertTrue(entries.get("x-header-data.txt"), entries.get("x-header-data.txt").contains("X-Asup-Model-Name: Model-T"));
		assertTrue(entries.get("manifest.xml"), entries.get("manifest.xml").contains("<body-file>host-info.txt</body-file>"));
		assertTrue(entries.get("host-info.txt"), entries.get("host-info.txt").contains("StandIn-13"));
	}

	@Test
	public void settingsAreKeptWithTheirPasswordMaskedAndRegistrationsListedAndRemoved() throws Exception {
		// The password sent here must come back from GET as six asterisks, while the user name is
		// found in ASUPConfig.xml in the work directory.
		configure("{\"enable\":false,\"scheduleType\":0,\"deliveryType\":2,\"authRequired\":true,\"authUserName\":\"u\","
				+ "\"authPassword\":\"secret\",\"mailServer\":\"127.0.0.1\"}");
		JsonNode asup = json(call("GET", "/v2/asup", "ro", null));
		assertEquals("******", asup.get("authPassword").getTextValue());
		assertEquals("127.0.0.1", asup.get("mailServer").getTextValue());
		assertTrue(new String(Files.readAllBytes(WebService.work().resolve("ASUPConfig.xml"))).contains("<authUserName>u<"));

		String a = register();
		String b = register();
		assertEquals("Model-T", json(call("GET", "/v2/asup/register/" + a, "ro", null)).get("modelName").getTextValue());
		assertTrue(call("GET", "/v2/asup/register", "ro", null).body().contains(b));
		// Deleting a comma-separated list that holds an unknown id fails with 404; the next delete
		// of a and b succeeding shows that the failed request removed neither.
		assertEquals(404, call("DELETE", "/v2/asup/register/" + a + ",nosuch", "rw", null).statusCode());
		assertEquals(204, call("DELETE", "/v2/asup/register/" + a + "," + b, "rw", null).statusCode());
		assertEquals(404, call("GET", "/v2/asup/register/" + b, "ro", null).statusCode());
	}

	@Test
	public void dispatchOverHttpDeliversTheWholeBundleToTheReceiver() throws Exception {
		// No proxy fields are sent; the bundle goes straight to the asupTest path set in
		// startReceivers.
		configure("{\"enable\":false,\"scheduleType\":0,\"deliveryType\":2,\"httpDeliveryType\":0}");
		String subject = register();
		dispatch(subject);
		assertWhole(receivedOverHttp(subject, "MANUAL_CSB"));
	}

	@Test
	public void dispatchGoesThroughTheConfiguredProxyOrTheOneThePacFileNames() throws Exception {
		String subject = register();
		// The host and port of the web service; an entry equal to it in the proxy's tunnel list
		// shows that the dispatch passed through the proxy.
		String target = new URL(WebService.base()).getAuthority();
		configure("{\"enable\":false,\"scheduleType\":0,\"deliveryType\":2,\"httpDeliveryType\":2,\"proxyHostAddr\":\"127.0.0.1\","
				+ "\"proxyHostPort\":" + proxy.getPort() + ",\"authRequired\":true,\"authUserName\":\"proxyuser\",\"authPassword\":\"proxypw\"}");
		// Only tunnels recorded after this count are checked, so earlier traffic through the
		// shared proxy cannot satisfy the assertion.
		int before = proxy.getTunnels().size();
		// The dispatch answer carries the settings, and the password in it is masked as well.
		assertEquals("******", dispatch(subject).get("authPassword").getTextValue());
		assertWhole(receivedOverHttp(subject, "MANUAL_CSB"));
		List<String> tunnels = proxy.getTunnels();
		assertTrue(tunnels.toString(), tunnels.subList(before, tunnels.size()).contains(target));

		File pac = File.createTempFile("asup", ".pac");
		pac.deleteOnExit();
		// The PAC script sends URLs under the asupTest path on loopback hosts to the local proxy
		// and everything else direct, so the upload reaches the proxy only through the script.
		Files.write(pac.toPath(), ("function FindProxyForURL(url, host) {\n"
				+ "  return isInNet(host, '127.0.0.0', '255.0.0.0') && shExpMatch(url, 'http://*/devmgr/asupTest/*')"
				+ " ? 'PROXY 127.0.0.1:" + proxy.getPort() + "' : 'DIRECT';\n}\n").getBytes());
		configure("{\"enable\":false,\"scheduleType\":0,\"deliveryType\":2,\"httpDeliveryType\":3,\"proxyScript\":\""
				+ pac.toURI() + "\",\"authRequired\":true}");
		before = tunnels.size();
		dispatch(subject);
		assertWhole(receivedOverHttp(subject, "MANUAL_CSB"));
		tunnels = proxy.getTunnels();
		assertTrue(tunnels.toString(), tunnels.subList(before, tunnels.size()).contains(target));
	}

	@Test
	public void dispatchBySmtpMailsTheWholeBundle() throws Exception {
		// Mail goes to the local receiver, which writes each message into mailDir; its port
		// reaches the service through asup.smtp.port.
		configure("{\"enable\":false,\"scheduleType\":0,\"deliveryType\":3,\"mailServer\":\"127.0.0.1\","
				+ "\"mailSenderAddr\":\"devmgr@example.test\",\"mailReplyAddr\":\"admin@example.test\"}");
		String subject = register();
		dispatch(subject);
		MimeMessage found = null;
		// There is no polling: the message is expected on disk once the dispatch call has
		// returned, and the last file whose subject holds this client's subject is kept.
		for (File f : mailDir.listFiles()) {
			try (InputStream in = new FileInputStream(f)) {
				// A null session is enough to parse a stored message.
				MimeMessage m = new MimeMessage(null, in);
				if (m.getSubject().contains(subject)) {
					found = m;
				}
			}
		}
		assertTrue("no mail of " + subject, found != null);
		assertEquals("devmgr@example.test", found.getFrom()[0].toString());
		// The bundle is expected as the first body part, an attachment named body.7z.
		Part part = ((Multipart) found.getContent()).getBodyPart(0);
		assertEquals("body.7z", part.getFileName());
		ByteArrayOutputStream bundle = new ByteArrayOutputStream();
		part.getInputStream().transferTo(bundle);
		StringBuilder md5 = new StringBuilder();
		// Hex-encodes the MD5 of the attachment bytes in lower case, two digits per byte (byte -1
		// gives ff), for comparison with the X-Asup-Content-Checksum header.
		for (byte x : MessageDigest.getInstance("MD5").digest(bundle.toByteArray())) {
			md5.append(String.format("%02x", x));
		}
		assertEquals(found.getHeader("X-Asup-Content-Checksum")[0], md5.toString());
		assertWhole(entries(new ByteArrayInputStream(bundle.toByteArray())));
	}

	@Test
	public void dispatchOfAnUnknownRegistrationOrToAMailServerThatCannotBeFoundIsAnError() throws Exception {
		configure("{\"enable\":false,\"scheduleType\":0,\"deliveryType\":2,\"httpDeliveryType\":0}");
		// An id that was never registered gives 404 with retcode objectNotFound.
		HttpResponse<String> r = post("/v2/asup/dispatch", "{\"id\":\"nosuch\"}");
		assertEquals(r.body(), 404, r.statusCode());
		assertEquals("objectNotFound", json(r).get("retcode").getTextValue());

		// [::zz] is not a valid IPv6 literal, so the server cannot be found; the dispatch must
		// fail with 422 and an error message that names it.
		configure("{\"enable\":false,\"scheduleType\":0,\"deliveryType\":3,\"mailServer\":\"[::zz]\"}");
		r = post("/v2/asup/dispatch", "{\"id\":\"" + register() + "\"}");
		assertEquals(r.body(), 422, r.statusCode());
		assertTrue(r.body(), json(r).get("errorMessage").getTextValue().contains("[::zz]"));
	}

	@Test
	public void savedSettingsRescheduleTheDispatchWhichArrivesAtItsTime() throws Exception {
		String subject = register();
		ASUPScheduler scheduler = ASUPScheduler.getInstance();
		// Week days sent out of order as 4,2 must appear sorted as 2,4 in the day-of-week field of
		// the five-field schedule; hour and minute may be any digits.
		configure("{\"enable\":true,\"scheduleType\":1,\"weekDaysReq\":[4,2],\"deliveryType\":2,\"httpDeliveryType\":0}");
		assertTrue(scheduler.getSchedule(), scheduler.getSchedule().matches("\\d+ \\d+ \\* \\* 2,4"));
		// Day 32 is expected to show as L beside day 1, and months 6,3 come back sorted as 3,6.
		configure("{\"enable\":true,\"scheduleType\":2,\"scheduledDaysReq\":[32,1],\"monthsReq\":[6,3],\"deliveryType\":2}");
		assertTrue(scheduler.getSchedule(), scheduler.getSchedule().matches("\\d+ \\d+ 1,L 3,6 \\*"));
		configure("{\"enable\":true,\"scheduleType\":0,\"deliveryType\":2,\"httpDeliveryType\":0}");
		String daily = scheduler.getSchedule();
		assertTrue(daily, daily.matches("\\d+ \\d+ \\* \\* \\*"));

		// its time comes at the next full minute
		scheduler.setSchedule("* * * * *");
		try {
			assertWhole(receivedOverHttp(subject, "DAILY_CSB"));
		} finally {
			// Disabling ASUP in finally clears the every-minute schedule even when the wait fails,
			// so no dispatch keeps running for later tests; the assertion below checks the
			// schedule is gone.
			configure("{\"enable\":false,\"scheduleType\":0,\"deliveryType\":2}");
		}
		assertNull(scheduler.getSchedule());
	}
}
