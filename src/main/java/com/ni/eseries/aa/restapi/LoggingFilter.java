package com.ni.eseries.aa.restapi;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Counts every request and, when the "trace" logger is enabled at FINE, logs its method, URI
 * and body. The body is read through LoggingHttpRequest, which keeps a copy so the resources
 * downstream can still read it.
 */
public class LoggingFilter implements Filter {

    private static final AtomicLong requestCount = new AtomicLong();

    private Logger traceLog = Logger.getLogger("trace");

    /**
     * Requests seen by every instance of this filter since the application started.
     */
    public static long getRequestCount() {
        return requestCount.get();
    }

    @Override
    public void init(final FilterConfig filterConfig) throws ServletException {
        traceLog = Logger.getLogger("trace");
    }

    @Override
    public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
            throws IOException, ServletException {
        // Every request is counted before the logging check, including non-HTTP requests and
        // requests made while FINE is off.
        final long count = requestCount.incrementAndGet();

        ServletRequest toPass = request;
        // The body is read and the request wrapped only when FINE is on; otherwise the original
        // request goes down the chain untouched.
        if (request instanceof HttpServletRequest && traceLog.isLoggable(Level.FINE)) {
            final HttpServletRequest req = (HttpServletRequest) request;
            String uri = req.getRequestURI();
            if (req.getQueryString() != null) {
                uri = uri + "?" + req.getQueryString();
            }

            final LoggingHttpRequest wrapped = new LoggingHttpRequest(req);
            final String body = wrapped.getCopy();
            // The wrapper, not the original request, must go down the chain, because its copy is
            // what lets the resources read the body again.
            toPass = wrapped;
            traceLog.log(Level.FINE, "Request " + count + ": " + req.getMethod() + " " + uri
                    + (body.isEmpty() ? "" : "\n" + body));
        }
        chain.doFilter(toPass, response);
    }

    @Override
    public void destroy() {
    }
}
