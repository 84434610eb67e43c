/*
 * Gates REST API requests before they reach the servlet chain: it adds CORS headers for accepted
 * origins and a no-cache header, then either passes the request on or answers 401. A request gets
 * through when it comes from loopback with the skip-localhost-auth flag set, when its path
 * contains an open URL key, when it is OPTIONS, or when it carries a suitable role. The role comes
 * from the session or from LoginImpl, and is then cached in the session. The constructor reads a
 * JNDI flag that decides whether a missing login triggers container authentication.
 */
package com.ni.eseries.aa.restapi;

import com.ni.eseries.aa.restapi.servants.LoginImpl;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AuthFilter implements Filter {

  private static final boolean debug = true;
	public static final String STORAGE_RW = "storage.rw";
	public static final String STORAGE_RO = "storage.ro";
	final boolean useBasicAuthIfLoginNotDone;

	/**
	 * Path-info substrings that grant access without a session or role, matched anywhere in the
	 * path, so "/a/login/b" also qualifies.
	 */
	private static Set<String> urlsNotNeedingASession;
	static {       
		urlsNotNeedingASession = new HashSet<String>();
		urlsNotNeedingASession.add("/passwords");
		urlsNotNeedingASession.add("/login");
		urlsNotNeedingASession.add("/api-docs");
		urlsNotNeedingASession.add("/asup");
	} 
	/**
	 * A path containing one of these substrings sets skipRoleCheck, so after the role lookup it is
	 * authorized whatever the role is.
	 */
	private static Set<String> urlsDoingRoleChecking;
	static {
		urlsDoingRoleChecking = new HashSet<String>();
	  urlsDoingRoleChecking.add("/symbol");
	}

	/**
	 * Returns null if writing the trace fails.
	 */
	public static String getStackTrace(Throwable t) {
		String stackTrace = null;
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			pw.close();
			sw.close();
			stackTrace = sw.getBuffer().toString();
		} catch (Exception ex) {
		}
		return stackTrace;
	}

  // The filter configuration object we are associated with.  If
  // this value is null, this filter instance is not currently
  // configured.
  private FilterConfig filterConfig = null;
  Logger traceLog, auditLog;
  String logDir;
  Logger traceLogToUse;
  String version = "dev";

	/**
	 * Looks up "enable-basic-auth" in the initial context, not java:comp/env; a null or failed
	 * lookup keeps true, and any other value is parsed, so only "true" in any case keeps basic
	 * auth on.
	 */
	public AuthFilter() {
		boolean systemPropValue = true;
	  try {
	  	InitialContext initCtx = new InitialContext();
	  	Object authValue = initCtx.lookup("enable-basic-auth");
			systemPropValue = authValue == null ? systemPropValue :  Boolean.valueOf(authValue.toString());
		} catch (Throwable t) {
	    traceLog=null;
		}
	  useBasicAuthIfLoginNotDone = systemPropValue;
	}

  public void destroy() { }
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {
    String method;
    // Falls back to the shared REST API logger when this filter has no logger of its own.
    if (traceLog == null) {
      traceLogToUse = InitServlet.restApiLog;
      traceLogToUse.getLevel();
    }
    else
      traceLogToUse = traceLog;
    HttpServletRequest  req = (HttpServletRequest) request;
    HttpServletResponse resp = (HttpServletResponse) response;
    String remoteAddr = req.getRemoteAddr();
    String origin = req.getHeader("Origin");
    // Requests with an origin are checked against the configured CORS hosts;
    // all origins are allowed when none are configured, but without credentials
    if (origin != null) {
      try {
        // An origin that fails URI parsing throws into the empty catch, so no CORS headers are
        // sent.
        new URI(origin);
        boolean allowCors = false;
        List<String> allowedCorsHosts = InitServlet.getAllowedCorsHosts();
        if (allowedCorsHosts != null) {
        	for (String s : allowedCorsHosts) {
        		allowCors = origin.matches(s);
        		if (allowCors)
        			break;
        	}
        }
        else 
        	allowCors = true;

        if (allowCors) {
	        resp.addHeader("Access-Control-Allow-Origin", origin);
	        if (allowedCorsHosts != null)
	          resp.addHeader("Access-Control-Allow-Credentials", "true");
	        // Echoes the headers the preflight asked for, or an empty value when none were named.
	        String requestHeaders = req.getHeader("access-control-request-headers");
	        requestHeaders = (requestHeaders == null) ? "" : requestHeaders;
	        resp.setHeader("Access-Control-Allow-Methods", "GET, POST, DELETE");
	        resp.setHeader("Access-Control-Allow-Headers", requestHeaders);
        }
      } catch (Exception x) {
      }
    }
    resp.addHeader("Cache-Control", "no-cache");
    // Reads java:comp/env through getJndiBoolean, so a missing entry means no loopback bypass.
    boolean skipAuth = getJndiBoolean("skip-localhost-auth");
    InetAddress remote = InetAddress.getByName(remoteAddr);
    boolean loopbackAddress = remote.isLoopbackAddress();
    boolean authorized = (skipAuth ? loopbackAddress : false);
    boolean skipRoleCheck = (skipAuth ? loopbackAddress : false);
    String path = req.getPathInfo();
    for (String key : urlsNotNeedingASession) {
      if (path.contains(key)) {
        authorized = true;
        break;
      }     
    }    
    for (String key : urlsDoingRoleChecking) {
      if (path.contains(key)) {
        skipRoleCheck = true;
        break;
      }
    }
    method = req.getMethod();
    // Allow all OPTION methods to pass.  Should do based upon path.
    if ("OPTIONS".equals(method)) {
      authorized = true;
    }
    Object roleAttr = null;
    if (!authorized) {
      // Creates a session if none exists; an invalidated session makes getAttribute throw, which
      // is treated as no role.
      HttpSession session = req.getSession();
      String roleString ="";
      try {
        roleAttr = session.getAttribute("role");
      } catch (IllegalStateException e) {
        roleAttr = null;
      }
      if (roleAttr != null) {
      	roleString = roleAttr.toString();
      } else {
      	// An empty role means no login: with basic auth on, the container challenge answers and
      	// the chain is skipped; otherwise the empty role fails checkSessionAuth unless the role
      	// check is skipped.
      	roleString =  LoginImpl.getRoleString(req);
      	if (roleString.length()==0) {
      		if (useBasicAuthIfLoginNotDone) {
      			req.authenticate(resp);
      			return;
      		}
      	} else {
      		try 
      		{
      			// Caches the role and user so later requests on this session skip LoginImpl; a
      			// failure here, such as a missing principal, is only printed and the request
      			// continues.
      			session = req.getSession();
      			session.setAttribute("role", roleString);
      			String userId = req.getUserPrincipal().getName();
      			session.setAttribute("user", userId);
      		}
      		catch(Exception e) { e.printStackTrace(); }
      	}
      }
      if(skipRoleCheck)
      	authorized = true;
      else
       	authorized = checkSessionAuth(req,  roleString);
    }
    if (authorized) 
      // pass the request along the filter chain
      chain.doFilter(req, resp);
    else 
    {
        System.out.println("throw error");
        resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        resp.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Auth Required");
    }
  }
  /**
   * POST, PUT and DELETE need storage.rw; GET and HEAD accept either storage role; any other
   * method, such as PATCH, is refused. The role must be non-null.
   */
  public static boolean checkSessionAuth(HttpServletRequest req, String role) {
    boolean authorized = false;
    req.getRequestURI();
    req.getQueryString(); 
    String method = req.getMethod();
    if ("POST".equals(method) || "PUT".equals(method) || "DELETE".equals(method)) {
    	if(role.equals(STORAGE_RW)) authorized = true;
    } 
    else if ("GET".equals(method) || "HEAD".equals(method)) {
    	if(role.equals(STORAGE_RO) || role.equals(STORAGE_RW)) 
        authorized = true;
    }
    return authorized;
  }

  /**
   * Init method for this filter
   */
  public void init(FilterConfig filterConfig) throws ServletException {
    System.out.println("Init Auth Filter");
  }

  /**
   * Only a value reading "true" in any case gives true; a missing entry or any lookup failure
   * gives false.
   */
  public boolean getJndiBoolean(String name) {
    boolean ret = false;
    try {
      InitialContext initCtx = new InitialContext();
      Context envCtx = (Context) initCtx.lookup("java:comp/env");
      Object lookup = envCtx.lookup(name);
      if (lookup != null)
        ret = Boolean.parseBoolean(lookup.toString());
    } catch (Exception e) {
      ret = false;
    }
    return ret;
  }
	
}
