/*
 * Wraps an HTTP request and reads its whole body into memory in the constructor, so the body can
 * be logged as text through getCopy and still be read by later code. getInputStream and getReader
 * each return a fresh stream over the stored bytes, so the body can be read any number of times.
 * Both use getEncoding, which falls back to UTF-8 when the request names no charset.
 */
package com.ni.eseries.aa.restapi;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class LoggingHttpRequest extends HttpServletRequestWrapper {
    /**
     * Adapts a plain InputStream to ServletInputStream by delegating single-byte reads; it refuses
     * mark and reset.
     */
    private static class ServletInputStreamImpl extends ServletInputStream {

        private final InputStream is;

        public ServletInputStreamImpl( final InputStream is ) {
            this.is = is;
        }

        /**
         * mark cannot declare a checked exception, so the IOException is wrapped in a
         * RuntimeException.
         */
        @Override
        public synchronized void mark( final int i ) {
            /*
             * We don't handle this so thrown runtime exception here.
             */
            throw new RuntimeException(new IOException(
                    "mark/reset not supported"));
        }

        @Override
        public boolean markSupported() {
            return false;
        }

        @Override
        public int read() throws IOException {
            return is.read();
        }

        @Override
        public synchronized void reset() throws IOException {
            throw new IOException("mark/reset not supported");
        }
    }

    /**
     * Holds the complete body; it is empty when reading the original stream failed.
     */
    byte[] body = null;

    public LoggingHttpRequest( final HttpServletRequest request ) {
        super(request);

        try {
            // Drains the wrapped request's stream once, here, so afterwards only this in-memory
            // copy can supply the body.
            final InputStream in = super.getInputStream();
            final List<Byte> data = new ArrayList<>();
            final byte[] buf = new byte[1024];

            for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                for (int i = 0; i < n; i++) {
                    data.add(buf[i]);
                }
            }

            body = new byte[data.size()];
            for (int i = 0; i < body.length; i++) {
                final Byte b = data.get(i);
                body[i] = b.byteValue();
            }
        } catch (final IOException e) {
            // Bytes read before an IOException are discarded, leaving an empty body.
            body = new byte[0];
        }
    }

    public String getCopy() {
        final String enc = getEncoding();

        String ret;
        try {
            // If the request names an unknown charset, the stack trace is printed and an empty
            // string is returned.
            ret = new String(body, enc);
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }

    public String getEncoding() {
        String enc = getCharacterEncoding();
        if (enc == null) {
            enc = "UTF-8"; // Assume UTF-8 if not told
            // otherwise.
        }
        return enc;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.ServletRequestWrapper#getInputStream()
     */
    @Override
    public ServletInputStream getInputStream() throws IOException {
        // Each call returns a new stream that starts at byte 0, so separate readers never share a
        // read position.
        return new ServletInputStreamImpl(new ByteArrayInputStream(body));
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.ServletRequestWrapper#getReader()
     */
    @Override
    public BufferedReader getReader() throws IOException {
        final String enc = getEncoding();
        return new BufferedReader(new InputStreamReader(getInputStream(), enc));
    }
}
