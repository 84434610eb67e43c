package com.ni.eseries.aa.restapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Properties;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.eclipse.jetty.plus.jndi.EnvEntry;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.array.StandInArrays;

/**
 * The web service as it runs: the real web.xml (InitServlet, the Jersey apps, the filters) in an embedded Jetty with
 * the BASIC realm, managing two stand-in arrays on loopback. Start-up, log-in, adding arrays and reading them back.
 */
public class WebServiceTest {

	@ClassRule
	public static final TemporaryFolder work = new TemporaryFolder();

	private static StandInArrays arrays;
	private static Server jetty;
	private static String base;
	private static String array1;
	private static final HttpClient http = HttpClient.newHttpClient();

	@BeforeClass
	public static void start() throws Exception {
		Properties o = new Properties();
		o.setProperty("standin.arrays", "2");
		o.setProperty("standin.password", "admin");
		o.setProperty("devmgr.symbol.port", "0");
		arrays = StandInArrays.start(o);
		// the web app's SYMbol client reads it at each connect
		System.setProperty("devmgr.symbol.port", Integer.toString(arrays.getPort()));
		Files.copy(Paths.get("src/main/jetty/devlib.properties"), work.getRoot().toPath().resolve("devlib.properties"));
		System.setProperty("devicemgt.arraydata.dir", work.getRoot().getAbsolutePath());

		jetty = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/devmgr");
		app.setParentLoaderPriority(true);
		app.setConfigurations(new Configuration[] {new WebInfConfiguration(), new WebXmlConfiguration(),
				new EnvConfiguration(), new PlusConfiguration()});
		app.getSecurityHandler().setLoginService(new HashLoginService("devmgr", "src/main/jetty/realm.properties"));
		try (ServerSocket s = new ServerSocket(0)) {
			// overrides web.xml's 61616, which a running instance may hold
			new EnvEntry(app, "activemq-port", s.getLocalPort(), true);
		}
		jetty.setHandler(app);
		jetty.start();
		assertTrue("the web app failed to start", app.isAvailable());
		base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/devmgr";
	}

	@AfterClass
	public static void stop() throws Exception {
		if (jetty != null) {
			jetty.stop();
		}
		if (arrays != null) {
			arrays.stop();
		}
		System.clearProperty("devmgr.symbol.port");
		System.clearProperty("devicemgt.arraydata.dir");
	}

	/** A request as the user (basic auth, password = user name; null: none), a JSON body if any. */
	private static HttpResponse<String> call(HttpClient client, String method, String path, String user, String json)
			throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).header("Accept", "application/json")
				.method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
		if (json != null) {
			b.header("Content-Type", "application/json");
		}
		if (user != null) {
			b.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + user).getBytes()));
		}
		return client.send(b.build(), HttpResponse.BodyHandlers.ofString());
	}

	private static JsonNode json(HttpResponse<String> r) throws Exception {
		return new ObjectMapper().readTree(r.body());
	}

	private static HttpResponse<String> login(HttpClient client, String user, String password) throws Exception {
		return call(client, "POST", "/utils/login", null, "{\"userId\":\"" + user + "\",\"password\":\"" + password + "\"}");
	}

	/** Polls GET /v2/storage-systems/{id} (the program contacts the array in the background) until the field has the value. */
	private static JsonNode awaitSystem(String id, String field, String value) throws Exception {
		JsonNode system = null;
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			system = json(call(http, "GET", "/v2/storage-systems/" + id, "ro", null));
			if (value.equals(system.path(field).getTextValue())) {
				return system;
			}
		}
		throw new AssertionError(field + " never became " + value + ": " + system);
	}

	/** The request to add array n (1, 2) with its two controllers' addresses and the password. */
	private static String addArray(int n, String password) {
		return "{\"controllerAddresses\":[\"" + arrays.getControllerAddresses().get(2 * n - 2) + "\",\""
				+ arrays.getControllerAddresses().get(2 * n - 1) + "\"],\"password\":\"" + password + "\"}";
	}

	/** Array 1, added once by the first test that needs it, with its controllers' addresses and its password. */
	private static synchronized String array1() throws Exception {
		if (array1 == null) {
			HttpResponse<String> r = call(http, "POST", "/v2/storage-systems", "rw", addArray(1, "admin"));
			assertEquals(r.body(), 201, r.statusCode());
			array1 = json(r).get("id").getTextValue();
			awaitSystem(array1, "status", "optimal");
		}
		return array1;
	}

	@Test
	public void aboutAnswersVersionAndSystemId() throws Exception {
		JsonNode about = json(call(http, "GET", "/utils/about", "ro", null));
		assertEquals("dev-2", about.get("version").getTextValue()); // classes not from a jar
		assertTrue(about.toString(), about.get("systemId").getTextValue().matches("[0-9a-f]{12}"));
	}

	@Test
	public void loginGivesEachUserItsRoleAndRefusesAWrongPassword() throws Exception {
		assertEquals("storage.rw", json(login(http, "rw", "rw")).get("roles").get(0).getTextValue());
		assertEquals("storage.ro", json(login(http, "ro", "ro")).get("roles").get(0).getTextValue());
		assertEquals(401, login(http, "ro", "rw").statusCode());
	}

	@Test
	public void storageSystemsAreRefusedWithoutALoginAndAnsweredInItsSession() throws Exception {
		assertEquals(401, call(http, "GET", "/v2/storage-systems", null, null).statusCode());
		HttpClient session = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		assertEquals(200, login(session, "ro", "ro").statusCode());
		HttpResponse<String> r = call(session, "GET", "/v2/storage-systems", null, null);
		assertEquals(200, r.statusCode());
		assertTrue(r.body(), json(r).isArray());
	}

	@Test
	public void addedArrayTurnsOptimalWithItsNameWwnAndDrives() throws Exception {
		JsonNode system = awaitSystem(array1(), "status", "optimal");
		assertEquals("StandIn-1", system.get("name").getTextValue());
		assertEquals(arrays.getWwns().get(0), system.get("wwn").getTextValue());
		assertEquals(12, system.get("driveCount").getIntValue());
		assertEquals("valid", system.get("passwordStatus").getTextValue());
	}

	@Test
	public void graphHoldsTheControllersDrivesAndVolumes() throws Exception {
		HttpResponse<String> r = call(http, "GET", "/v2/storage-systems/" + array1() + "/graph", "ro", null);
		assertEquals(200, r.statusCode());
		JsonNode graph = json(r);
		assertEquals(2, graph.get("controller").size());
		assertEquals(12, graph.get("drive").size());
		assertEquals(3, graph.get("volume").size());
	}

	@Test
	public void symbolTunnelAnswersGetSADataFromTheArray() throws Exception {
		HttpResponse<String> r = call(http, "POST", "/v2/storage-systems/" + array1() + "/symbol/getSAData", "rw", null);
		assertEquals(r.body(), 200, r.statusCode());
		assertEquals(arrays.getWwns().get(0), json(r).get("saId").get("worldWideName").getTextValue());
	}

	@Test
	public void arrayAddedWithAWrongPasswordShowsItInvalid() throws Exception {
		HttpResponse<String> r = call(http, "POST", "/v2/storage-systems", "rw", addArray(2, "wrong"));
		assertEquals(r.body(), 201, r.statusCode());
		awaitSystem(json(r).get("id").getTextValue(), "passwordStatus", "invalid");
	}

	@Test
	public void readOnlyUserCannotAddAnArray() throws Exception {
		assertEquals(401, call(http, "POST", "/v2/storage-systems", "ro", addArray(2, "admin")).statusCode());
	}

	@Test
	public void unknownSystemIdAndUnknownSymbolProcedureAre404() throws Exception {
		assertEquals(404, call(http, "GET", "/v2/storage-systems/no-such-id", "ro", null).statusCode());
		assertEquals(404, call(http, "POST", "/v2/storage-systems/" + array1() + "/symbol/noSuchProcedure", "rw", null)
				.statusCode());
	}
}
