/*
 * Calls AuthFilter.checkSessionAuth directly, with no servlet container: allowed builds a dynamic
 * proxy of HttpServletRequest whose getMethod returns the given method and whose other methods
 * return null, so the check sees only the method and the role string passed in.
 */
package com.ni.eseries.aa.restapi;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * Which role may use which HTTP method once a session has a role: writes need storage.rw, reads storage.ro or
 * storage.rw, other methods nobody.
 */
public class AuthFilterTest {

	private static boolean allowed(String method, String role) {
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, m, args) -> m.getName().equals("getMethod") ? method : null);
		return AuthFilter.checkSessionAuth(req, role);
	}

	@Test
	public void writesNeedReadWrite() {
		for (String method : new String[] {"POST", "PUT", "DELETE"}) {
			assertEquals(method, true, allowed(method, "storage.rw"));
			assertEquals(method, false, allowed(method, "storage.ro"));
			// An empty role is refused for every method.
			assertEquals(method, false, allowed(method, ""));
		}
	}

	@Test
	public void readsNeedEitherRole() {
		for (String method : new String[] {"GET", "HEAD"}) {
			assertEquals(method, true, allowed(method, "storage.rw"));
			assertEquals(method, true, allowed(method, "storage.ro"));
			assertEquals(method, false, allowed(method, ""));
		}
	}

	@Test
	public void otherMethodsAreRefusedToEveryRole() {
		// Method names are matched exactly: lower-case get is refused even to storage.rw.
		for (String method : new String[] {"PATCH", "TRACE", "get"}) {
			assertEquals(method, false, allowed(method, "storage.rw"));
			assertEquals(method, false, allowed(method, "storage.ro"));
		}
	}
}
