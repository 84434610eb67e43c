/*
 * Tests access control through the running service and directly through AuthFilter. Each HTTP test
 * gets its own cookie-keeping client from session, so log-ins do not leak between tests. Log-in by
 * GET is checked, ended with DELETE and refused with a wrong password, and a role test tells a
 * filter refusal (401) apart from a request refusal (422). CORS is tested by writing cors.cfg into
 * the work directory, reloading it, and removing and reloading it in a finally block so later
 * tests see the default. The skip-localhost-auth case calls AuthFilter in-process with
 * dynamic-proxy servlet objects and an overridden JNDI lookup.
 */
package com.ni.eseries.aa.restapi;

import static com.ni.eseries.aa.restapi.WebService.call;
import static com.ni.eseries.aa.restapi.WebService.json;
import static com.ni.eseries.aa.restapi.WebService.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.codehaus.jackson.JsonNode;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Access: logging in by POST and by GET, checking and ending the session, the role rules of AuthFilter, the paths it
 * lets through, skip-localhost-auth and CORS.
 */
public class LoginAndAccessTest {

	@BeforeClass
	public static void start() throws Exception {
		WebService.start();
	}

	private static HttpClient session() {
		// A cookie manager of its own per client, so each client carries a separate session
		// cookie.
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	@Test
	public void loginByGetIsCheckedAndEndsWithLogout() throws Exception {
		HttpClient s = session();
		// Without a session, onlycheck answers 401 instead of creating one.
		assertEquals(401, call(s, "GET", "/utils/login?onlycheck=true", null, null).statusCode());
		HttpResponse<String> r = call(s, "GET", "/utils/login?uid=rw&pwd=rw", null, null);
		assertEquals(r.body(), 200, r.statusCode());
		// The log-in answer lists the session's roles, and rw has storage.rw.
		assertEquals("storage.rw", json(r).get("roles").get(0).getTextValue());
		JsonNode check = json(call(s, "GET", "/utils/login?onlycheck=true", null, null));
		assertEquals("rw", check.get("userId").getTextValue());
		// DELETE ends the session, so the same client is refused afterwards both by the check and
		// by the API.
		assertEquals(204, call(s, "DELETE", "/utils/login", null, null).statusCode());
		assertEquals(401, call(s, "GET", "/utils/login?onlycheck=true", null, null).statusCode());
		assertEquals(401, call(s, "GET", "/v2/storage-systems", null, null).statusCode());
		assertEquals(401, call(s, "GET", "/utils/login?uid=rw&pwd=wrong", null, null).statusCode());
	}

	@Test
	public void sessionRoleDecidesWhichMethodsPass() throws Exception {
		HttpClient ro = session();
		assertEquals(200, login(ro, "ro", "ro").statusCode());
		assertEquals(200, call(ro, "GET", "/v2/storage-systems", null, null).statusCode());
		// The ro session may read but not POST, and AuthFilter refuses the POST with 401.
		assertEquals(401, call(ro, "POST", "/v2/storage-systems", null, "{}").statusCode());
		HttpClient rw = session();
		assertEquals(200, login(rw, "rw", "rw").statusCode());
		// past the filter: the request itself is refused
		assertEquals(422, call(rw, "POST", "/v2/storage-systems", null, "{}").statusCode());
	}

	@Test
	public void exemptPathsAndOptionsNeedNoLogin() throws Exception {
		// With no session the passwords path is let through, so an unknown id reaches the handler
		// and gets 404 instead of 401.
		assertEquals(404, call("POST", "/v2/storage-systems/no-such-id/passwords", null, "{}").statusCode());
		assertEquals(200, call("GET", "/v2/api-docs", null, null).statusCode());
		assertEquals(200, call("OPTIONS", "/v2/storage-systems", null, null).statusCode());
		// An ordinary path without a session stays refused, which shows the passes above were
		// exemptions.
		assertEquals(401, call("GET", "/v2/storage-systems", null, null).statusCode());
	}

	private static HttpResponse<String> withOrigin(String origin) throws Exception {
		// An unauthenticated OPTIONS request to /utils/about with the given Origin header, sent on
		// the shared client.
		return WebService.http.send(HttpRequest.newBuilder(URI.create(WebService.base() + "/utils/about"))
				.header("Origin", origin).method("OPTIONS", HttpRequest.BodyPublishers.noBody()).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	@Test
	public void corsAllowsEveryOriginWithoutCorsCfgAndOnlyMatchingOnesWithIt() throws Exception {
		HttpResponse<String> any = withOrigin("http://any.example");
		// With no cors.cfg any origin is echoed back, but credentials are not allowed.
		assertEquals("http://any.example", any.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
		assertNull(any.headers().firstValue("Access-Control-Allow-Credentials").orElse(null));
		Path cfg = WebService.work().resolve("cors.cfg");
		try {
			// Each line is a regular expression an origin must match; the first allows an optional
			// port, and the second allows any host under corp.example over https.
			Files.write(cfg, "http://good\\.example(:[0-9]+)?\nhttps://.*\\.corp\\.example\n".getBytes());
			// The reload changes what the running service answers, so the list it loads serves
			// every request, not just this instance.
			new InitServlet().loadCorsFile();
			for (String origin : new String[] {"http://good.example:8443", "https://a.corp.example"}) {
				HttpResponse<String> r = withOrigin(origin);
				assertEquals(origin, r.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
				assertEquals("true", r.headers().firstValue("Access-Control-Allow-Credentials").orElse(null));
			}
			// An origin matching no line gets no Access-Control-Allow-Origin header at all.
			assertNull(withOrigin("http://evil.example").headers().firstValue("Access-Control-Allow-Origin").orElse(null));
		} finally {
			// Removing the file and reloading returns the service to its default for later tests,
			// even when an assertion fails.
			Files.deleteIfExists(cfg);
			new InitServlet().loadCorsFile();
		}
	}

	/** A request with no session or login from the address, through AuthFilter with skip-localhost-auth set. */
	private static boolean passesWithSkipLocalhostAuth(String remoteAddr) throws Exception {
		// The session proxy answers null to every method, so it holds no login attributes.
		HttpSession session = (HttpSession) Proxy.newProxyInstance(loader(HttpSession.class),
				new Class<?>[] {HttpSession.class}, (p, m, a) -> null);
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(loader(HttpServletRequest.class),
				new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> {
					// The request answers only the address, path, method and session; every other
					// method gives false for a boolean or null.
					switch (m.getName()) {
						case "getRemoteAddr": return remoteAddr;
						case "getPathInfo": return "/storage-systems";
						case "getMethod": return "POST";
						case "getSession": return session;
						default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
		HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(loader(HttpServletResponse.class),
				new Class<?>[] {HttpServletResponse.class}, (p, m, a) -> null);
		AtomicBoolean passed = new AtomicBoolean();
		// The chain records whether the filter passed the request on instead of refusing it.
		FilterChain chain = (rq, rs) -> passed.set(true);
		new AuthFilter() {
			@Override
			public boolean getJndiBoolean(String name) {
				// Only the skip-localhost-auth lookup returns true, so that setting is the only
				// thing that can let an anonymous POST through.
				return "skip-localhost-auth".equals(name); // the env-entry set to true
			}
		}.doFilter(req, resp, chain);
		return passed.get();
	}

	private static ClassLoader loader(Class<?> c) {
		// Loads each proxy with its interface's own class loader.
		return c.getClassLoader();
	}

	@Test
	public void skipLocalhostAuthTrustsLoopbackCallersOnly() throws Exception {
		assertTrue(passesWithSkipLocalhostAuth("127.0.0.1"));
		// A non-loopback address from the documentation range is refused even with the setting on.
		assertFalse(passesWithSkipLocalhostAuth("192.0.2.7"));
	}
}
