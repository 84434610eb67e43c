package com.ni.eseries.aa.restapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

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

import standin.array.StandInArrays;

/**
 * The web service as it runs, shared by the tests of every job: the real web.xml (InitServlet, the Jersey apps,
 * the filters) in an embedded Jetty with the BASIC realm, managing stand-in arrays on loopback, started once for the
 * test JVM by the first test class that asks. Each test class works on arrays of its own (see {@link #array}).
 */
public final class WebService {

	/** How many stand-in arrays run; array n's controllers are on 127.0.0.(10n+1) and 127.0.0.(10n+2). */
	public static final int ARRAYS = 14;

	public static final HttpClient http = HttpClient.newHttpClient();

	private static StandInArrays arrays;
	private static Server jetty;
	private static String base;
	private static Path work;
	private static final Map<Integer, String> ids = new HashMap<>();

	private WebService() {
	}

	/** Starts the stand-in arrays and the web app, once; they stop when the test JVM ends. */
	public static synchronized void start() throws Exception {
		if (jetty != null) {
			return;
		}
		Properties o = new Properties();
		o.setProperty("standin.arrays", Integer.toString(ARRAYS));
		o.setProperty("standin.password", "admin");
		o.setProperty("devmgr.symbol.port", "0");
		arrays = StandInArrays.start(o);
		// the web app's SYMbol client reads it at each connect
		System.setProperty("devmgr.symbol.port", Integer.toString(arrays.getPort()));
		int brokerPort;
		try (ServerSocket s = new ServerSocket(0)) {
			brokerPort = s.getLocalPort();
		}
		// overrides web.xml's 61616, which a running instance may hold
		startApp(null, Map.of("activemq-port", brokerPort));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				jetty.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			arrays.stop();
		}));
	}

	public static StandInArrays arrays() {
		return arrays;
	}

	/** The web service's URL, http://127.0.0.1:port/devmgr. */
	public static String base() {
		return base;
	}

	/** The working directory (devicemgt.arraydata.dir). */
	public static Path work() {
		return work;
	}

	/** A request as the user (basic auth, password = user name; null: none), a JSON body if any. */
	public static HttpResponse<String> call(HttpClient client, String method, String path, String user, String json)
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

	public static HttpResponse<String> call(String method, String path, String user, String json) throws Exception {
		return call(http, method, path, user, json);
	}

	public static JsonNode json(HttpResponse<String> r) throws Exception {
		return new ObjectMapper().readTree(r.body());
	}

	public static HttpResponse<String> login(HttpClient client, String user, String password) throws Exception {
		return call(client, "POST", "/utils/login", null, "{\"userId\":\"" + user + "\",\"password\":\"" + password + "\"}");
	}

	/** Polls GET /v2/storage-systems/{id} (the program contacts the array in the background) until the field has the value. */
	public static JsonNode awaitSystem(String id, String field, String value) throws Exception {
		JsonNode system = null;
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			system = json(call("GET", "/v2/storage-systems/" + id, "ro", null));
			if (value.equals(system.path(field).getTextValue())) {
				return system;
			}
		}
		throw new AssertionError(field + " never became " + value + ": " + system);
	}

	/** The request to add array n (1, 2, ...) with its two controllers' addresses and the password. */
	public static String addArray(int n, String password) {
		return "{\"controllerAddresses\":[\"" + arrays.getControllerAddresses().get(2 * n - 2) + "\",\""
				+ arrays.getControllerAddresses().get(2 * n - 1) + "\"],\"password\":\"" + password + "\"}";
	}

	/** Adds array n again under the id it had before it was removed, with the tags given, and waits until it is optimal. */
	public static void addAgain(int n, String id, String... metaTags) throws Exception {
		HttpResponse<String> r = call("POST", "/v2/storage-systems", "rw",
				"{\"id\":\"" + id + "\",\"metaTags\":[" + String.join(",", metaTags) + "]," + addArray(n, "admin").substring(1));
		assertEquals(r.body(), 201, r.statusCode());
		awaitSystem(id, "status", "optimal");
	}

	/** The answer's JSON after checking its status (null for an empty body). */
	public static JsonNode expect(int status, HttpResponse<String> r) throws Exception {
		assertEquals(r.body(), status, r.statusCode());
		return r.body().isEmpty() ? null : json(r);
	}

	/** GET as the read-only user, which must answer 200: its JSON. */
	public static JsonNode get(String path) throws Exception {
		return expect(200, call("GET", path, "ro", null));
	}

	/** The return code of an error answer (422). */
	public static String retcode(HttpResponse<String> r) throws Exception {
		assertEquals(r.body(), 422, r.statusCode());
		return json(r).get("retcode").getTextValue();
	}

	/** Polls GET path as the read-only user until the answer passes (the web service sees a change within seconds). */
	public static JsonNode await(String path, Predicate<JsonNode> done) throws Exception {
		JsonNode n = null;
		for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			n = json(call("GET", path, "ro", null));
			if (done.test(n)) {
				return n;
			}
		}
		throw new AssertionError(path + " never got there: " + n);
	}

	/** Array n's id, added once with its password by the first test that asks, and optimal. */
	public static synchronized String array(int n) throws Exception {
		String id = ids.get(n);
		if (id == null) {
			HttpResponse<String> r = call("POST", "/v2/storage-systems", "rw", addArray(n, "admin"));
			assertEquals(r.body(), 201, r.statusCode());
			id = json(r).get("id").getTextValue();
			awaitSystem(id, "status", "optimal");
			ids.put(n, id);
		}
		return id;
	}

	/** A multipart/form-data POST of one file in the given field, as the user (password = user name). */
	public static HttpResponse<String> upload(String path, String user, String field, String fileName, byte[] content)
			throws Exception {
		String boundary = "----part" + System.nanoTime();
		byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
		byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		HttpRequest r = HttpRequest.newBuilder(URI.create(base + path)).header("Accept", "application/json")
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + user).getBytes()))
				.POST(HttpRequest.BodyPublishers.ofByteArrays(List.of(head, content, tail))).build();
		return http.send(r, HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * Starts the web app in embedded mode instead of {@link #start()}: src/main/jetty/embedded-web.xml laid over web.xml
	 * (as mvn -Pembedded jetty:run does) and these env-entries over both. It needs a test JVM of its own, since
	 * InitServlet's singletons keep the mode they start in; the request helpers above then call it.
	 */
	public static synchronized void startEmbedded(Map<String, Object> env) throws Exception {
		startApp("src/main/jetty/embedded-web.xml", env);
	}

	/** The web app in Jetty with a new working directory, the descriptor (if any) laid over web.xml and these env-entries. */
	private static void startApp(String overrideDescriptor, Map<String, Object> env) throws Exception {
		work = Files.createTempDirectory("devmgr-work");
		Files.copy(Paths.get("src/main/jetty/devlib.properties"), work.resolve("devlib.properties"));
		System.setProperty("devicemgt.arraydata.dir", work.toString());
		jetty = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/devmgr");
		app.setParentLoaderPriority(true);
		app.setConfigurations(new Configuration[] {new WebInfConfiguration(), new WebXmlConfiguration(),
				new EnvConfiguration(), new PlusConfiguration()});
		if (overrideDescriptor != null) {
			app.setOverrideDescriptor(overrideDescriptor);
		}
		app.getSecurityHandler().setLoginService(new HashLoginService("devmgr", "src/main/jetty/realm.properties"));
		for (Map.Entry<String, Object> e : env.entrySet()) {
			new EnvEntry(app, e.getKey(), e.getValue(), true);
		}
		jetty.setHandler(app);
		jetty.start();
		assertTrue("the web app failed to start", app.isAvailable());
		base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/devmgr";
	}
}
